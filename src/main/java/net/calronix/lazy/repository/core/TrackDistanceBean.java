package net.calronix.lazy.repository.core;

import java.util.List;

/**
 * The "data" of a track distance query: the tracks found, each with its driven distance in metres.
 */
public class TrackDistanceBean {

    private List<Track> tracks;

    public List<Track> getTracks() {
        return tracks;
    }

    public static class Track {

        private int distance;

        public int getDistance() {
            return distance;
        }
    }
}
