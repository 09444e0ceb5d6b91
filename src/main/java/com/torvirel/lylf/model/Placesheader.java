package com.torvirel.lylf.model;

/**
 * Section header of the place list.
 */
public class Placesheader {
}
