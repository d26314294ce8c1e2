/*
 * Holds an int count set at construction and a long total that starts at zero.
 */
package com.jalnetor.samloc.cards;

public class Counter {
	public int count;
	public long total;

	public Counter(int value) {
		count = value;
		init();
	}

	public void init() {
	}
}
