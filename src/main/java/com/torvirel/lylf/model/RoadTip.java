package com.torvirel.lylf.model;

/**
 * A roadside tip of the trip; same JSON as Tip.
 */
public class RoadTip extends Tip {
}
