/*
 * Adds no members of its own; it is ApiDTO under a page-specific type name.
 */
package com.nortatra.news.dto;

public class PageDTO extends ApiDTO {

}
