package org.sytavik.wbpalmstar.widgetone.uexaaagg10001;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.FragmentAnimConfig;

/**
 * One fragment step: the fragment put into a container (R.id.container unless told), with its tag
 * and, when it goes on the back stack, its back-stack name and the slide animations.
 */
public class FragmentTrans {
    private int parentId = R.id.container;
    private Fragment fragment;
    private String tag;
    private String backStackName;
    private boolean addToBackStack = true;

    public static Builder builder() {
        return new Builder();
    }

    public void toFragment(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (addToBackStack) {
            transaction.setCustomAnimations(FragmentAnimConfig.ENTER_ANIM, FragmentAnimConfig.EXIT_ANIM,
                    FragmentAnimConfig.POP_IN_ANIM, FragmentAnimConfig.POP_OUT_ANIM);
            transaction.addToBackStack(backStackName);
        }
        transaction.replace(parentId, fragment, tag);
        transaction.commit();
    }

    public static class Builder {
        private final FragmentTrans trans = new FragmentTrans();

        public Builder parentId(int parentId) {
            trans.parentId = parentId;
            return this;
        }

        public Builder fragment(Fragment fragment) {
            trans.fragment = fragment;
            return this;
        }

        public Builder tag(String tag) {
            trans.tag = tag;
            return this;
        }

        public Builder backStackName(String backStackName) {
            trans.backStackName = backStackName;
            return this;
        }

        public Builder addToBackStack(boolean addToBackStack) {
            trans.addToBackStack = addToBackStack;
            return this;
        }

        public FragmentTrans build() {
            return trans;
        }
    }
}
