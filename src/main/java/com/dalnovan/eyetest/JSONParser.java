package com.dalnovan.eyetest;

/**
 * Talks JSON with the app's web service. ColorBlindTest1 holds one but sends nothing through it,
 * so it has no members yet.
 */
public class JSONParser {
}
