/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.nortatra.news.dto;

public class ApiDTO {
}
