/*
 * Mutable center coordinates and radius of a circle, edited in place by the drawing classes.
 */
package com.map.view.guideIndicatorviewpager;

/**
 * 描述坐标点
 */
public class CirclePoint {
    public float x;
    public float y;
    public float radius;
}
