package com.torvirel.lylf.model;

import com.torvirel.lylf.model.StartPlace.TripDetail;

/**
 * A trip card of triplist/similar; same JSON as the other discover lists' TripDetail.
 */
public class SimilarTripDetails extends TripDetail {
}
