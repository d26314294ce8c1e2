// Stand-in for the GPU's EGL under Robolectric (a Robolectric shadow, not a real EGL): nothing is
// drawn. libGDX asks EGL for an OpenGL ES 2.0 config in AndroidGraphics.checkGL20() before it
// builds its view; Robolectric has no EGL natives, and it loads javax.microedition.khronos.egl
// (and so the framework's EGLImpl) outside its sandbox, where no shadow reaches. So this shadow
// answers that check itself, as a device with a GL ES 2.0 GPU would: yes.
package com.jalnetor.samloc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowEGL {
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
