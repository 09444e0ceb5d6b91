package com.torvirel.lylf.helper;

import static org.junit.Assert.assertEquals;

import com.torvirel.lylf.utility.Utilities;

import org.junit.Test;

public class DistanceUtilTest {
    @Test
    public void distanceIsTheGreatCircleDistanceInKilometres() {
        // One degree along a meridian is 1/360 of the circumference for a 6371 km radius.
        assertEquals(111.195, DistanceUtil.distance(10, 20, 11, 20), 0.001);
        // Mumbai to Pune, about 120 km as the crow flies.
        assertEquals(120.0, DistanceUtil.distance(19.0760, 72.8777, 18.5204, 73.8567), 1.0);
    }

    @Test
    public void theParkingCheckMeasuresInMetres() {
        // FrgSaveVehicleLocation shows the parked car only from 50 m away.
        assertEquals(111.195, Utilities.getDistanceInMeter(10.0, 20.0, 10.001, 20), 0.001);
    }
}
