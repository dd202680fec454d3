/*
 * Holds one proximity reading with the wall-clock time it was taken.
 */
package com.garvinex.suite.swift.core;

class ProximitySample {

	long timestamp;
	float value;
	
	public ProximitySample(float v){
		this.value = v;
		this.timestamp = System.currentTimeMillis();
	}
}
