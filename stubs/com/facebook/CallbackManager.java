// Stand-in for Facebook Login (facebook-login): see AccessToken.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
