package com.torvirel.lylf.model;

/**
 * Reply of trip/update: the plain response_code/response_msg acknowledgement of CloseTrip.
 */
public class UpdateTrip extends CloseTrip {
}
