package com.torvirel.lylf.model;

/**
 * Reply of userchoice/save: the plain response_code/response_msg acknowledgement of CloseTrip.
 */
public class TerrainResponse extends CloseTrip {
}
