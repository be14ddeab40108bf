// Stand-in for com.jph:takephoto's TakePhotoFragment: the support Fragment the app's fragments
// derive from. No fragment of the app picks pictures, so it adds nothing to Fragment.
package com.jph.takephoto.app;

import android.support.v4.app.Fragment;

public class TakePhotoFragment extends Fragment {
}
