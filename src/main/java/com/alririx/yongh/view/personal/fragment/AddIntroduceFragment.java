package com.alririx.yongh.view.personal.fragment;

import android.support.v4.app.Fragment;

public class AddIntroduceFragment extends Fragment {
}
