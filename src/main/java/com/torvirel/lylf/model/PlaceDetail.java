package com.torvirel.lylf.model;

/**
 * Detail of one place; the app reads none of its fields.
 */
public class PlaceDetail {
}
