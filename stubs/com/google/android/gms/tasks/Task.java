// Stand-in for the Play services tasks class Task (not the real library): a task that is already
// complete, either with a result or with an error. addOnCompleteListener calls the listener at
// once; getResult(type) returns the result or throws the error.
package com.google.android.gms.tasks;

public class Task<T> {
	private final T result;
	private final Exception error;

	public Task(T result, Exception error) {
		this.result = result;
		this.error = error;
	}

	public <X extends Throwable> T getResult(Class<X> type) throws X {
		if (error == null) return result;
		if (type.isInstance(error)) throw type.cast(error);
		// The real Task wraps a non-matching error in RuntimeExecutionException instead.
		throw new RuntimeException(error);
	}

	public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
		listener.onComplete(this);
		return this;
	}
}
