/*
 * A support-library Fragment subclass that adds nothing, so it behaves like a plain Fragment.
 */
package cn.dallafen.user.huanxin.fragment;

import android.support.v4.app.Fragment;

public class MyChatFragment extends Fragment {
}
