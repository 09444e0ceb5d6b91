package com.torvirel.lylf.model;

/**
 * Reply of trip/delete: the plain response_code/response_msg acknowledgement of CloseTrip.
 */
public class DeleteTrip extends CloseTrip {
}
