package com.torvirel.lylf.model;

/**
 * A roadside tip from another trip; same JSON as SimilarTip.
 */
public class SimilarRoadTips extends SimilarTip {
}
