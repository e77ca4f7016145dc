/*
 * Fragment base that only logs the concrete subclass name on create, view creation, resume, pause
 * and destroy, then defers to the framework.
 */
package com.ralbevo.businesscompont.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;

public abstract class BaseFragment extends Fragment {



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TraceLog.i(getClass().getName());
        // The framework default returns null, meaning no UI, so subclasses with a layout override
        // this and may call super just for the log line.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        TraceLog.i(getClass().getName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        TraceLog.i(getClass().getName());
        super.onResume();
    }

    @Override
    public void onPause() {
        TraceLog.i(getClass().getName());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        TraceLog.i(getClass().getName());
        super.onDestroy();
    }
}
