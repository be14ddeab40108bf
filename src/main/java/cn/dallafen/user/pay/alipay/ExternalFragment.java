/*
 * A support-library Fragment whose onCreateView returns null, so it supplies no view of its own
 * and shows nothing.
 */
package cn.dallafen.user.pay.alipay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 外部fragment
 */
public class ExternalFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}
}
