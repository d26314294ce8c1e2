// Stand-in for the Play services tasks interface OnCompleteListener (not the real library): called
// with the task once it is complete.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
	void onComplete(Task<T> task);
}
