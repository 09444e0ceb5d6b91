package com.torvirel.lylf.model;

/**
 * Reply of trip/place/add, the same bare envelope as trip/place/save.
 */
public class NewPlace extends AddPlaces {
}
