package com.sylarix.module.base;

import android.app.Fragment;

/**
 * The base of this app's fragments (BaseAbsFragment's list pages build on it).
 */
public class BaseFragment extends Fragment {
}
