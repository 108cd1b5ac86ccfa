/*
 * Declares an empty class with no fields or methods, extending only Object.
 */
package com.nortatra.news.dto;

public class UserDTO {

}
