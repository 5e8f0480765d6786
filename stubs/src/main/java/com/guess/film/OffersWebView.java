/*
 * Stand-in for the ad SDK's offers view, which AppConnect creates from the class name it is given.
 */
package com.guess.film;

public class OffersWebView {
}
