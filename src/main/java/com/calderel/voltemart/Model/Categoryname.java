/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.calderel.voltemart.Model;

public class Categoryname {
}
