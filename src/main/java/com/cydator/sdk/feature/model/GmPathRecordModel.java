package com.cydator.sdk.feature.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One recorded touch path: its points in screen pixels.
 */
public class GmPathRecordModel {
    private List<PathRecordCoordinateBean> coordinates = new ArrayList<>();

    public List<PathRecordCoordinateBean> getCoordinates() {
        return coordinates;
    }

    public static class PathRecordCoordinateBean {
        private float x;
        private float y;

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }
    }
}
