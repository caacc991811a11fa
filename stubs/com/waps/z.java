// Stand-in for the offers SDK's points callback interface.
package com.waps;

public interface z {
	/** The request failed (or too few points to spend). */
	void a();

	/** The request succeeded; total is the balance now. */
	void a(int total);
}
