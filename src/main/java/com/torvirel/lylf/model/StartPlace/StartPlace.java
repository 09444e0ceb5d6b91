package com.torvirel.lylf.model.StartPlace;

/**
 * Reply of trip/start; no caller reads its body.
 */
public class StartPlace {
}
