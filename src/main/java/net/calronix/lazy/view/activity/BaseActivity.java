/*
 * Abstract activity base that wires a data-binding layout, a view model and view-model-driven UI
 * actions. onCreate sets the orientation and can inflate a shared base layout with a content slot
 * and an overlay slot. initActivity then binds the page layout, gets the view model from the
 * second generic argument, binds it to the layout and lifecycle, subscribes to its action streams
 * and runs both init hooks. Back presses go first to the current fragment when the activity
 * implements FragmentAdapterExt, then either close the overlay or finish. Subclasses steer it
 * through the overridable hooks at the end.
 */
package net.calronix.lazy.view.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import net.calronix.lazy.R;
import net.calronix.lazy.databinding.LazyExtBaseActivityBinding;
import net.calronix.lazy.event.DisposableEvent;
import net.calronix.lazy.event.IRxBus;
import net.calronix.lazy.event.RxBus;
import net.calronix.lazy.utils.ARouterUtils;
import net.calronix.lazy.view.AI;
import net.calronix.lazy.view.FragmentAdapterExt;
import net.calronix.lazy.view.RxActivity;
import net.calronix.lazy.view.base.BaseViewModel;
import net.calronix.lazy.view.base.IBaseAction;
import net.calronix.lazy.view.base.IBaseView;
import net.calronix.lazy.view.base.IExtLayout;
import net.calronix.lazy.view.ext.IViewExt;
import net.calronix.lazy.view.ext.LoadingLayoutAdapter;
import net.calronix.lazy.view.fragment.BaseFragment;

public abstract class BaseActivity<V extends ViewDataBinding
        , VM extends BaseActivityViewModel>
        extends
        RxActivity
        implements
        IBaseAction,
        IRxBus,
        IBaseView<V, VM>,
        IViewExt {

    /**
     * Base layout that holds the content slot and the overlay slot; used only when
     * supportExtLayout returns true.
     */
    protected int mBaseViewId = R.layout.lazy_ext_base_activity;
    protected LazyExtBaseActivityBinding mBaseBinding;
    protected ViewGroup mBaseRootView;

    protected V mBinding;
    protected ViewGroup mRootView;
    protected VM mViewModel;
    //VariableId
    protected int viewModelId;
    /**
     * Set in onCreate and replaced by bindExtLayoutAdapter. While it stays null, the show and
     * close actions do nothing.
     */
    private IExtLayout mExtLayoutAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the orientation is already set when the window is
        // created.
        setRequestedOrientation(screenOrientation());
        super.onCreate(savedInstanceState);
        if (supportExtLayout()) {
            // The base layout must be in place before initActivity, because bindingView inflates
            // the page into its content slot.
            bindingBaseView();
            initActivity();
            // Created after initActivity because bindExtLayoutAdapter returns early while mBinding
            // is null.
            mExtLayoutAdapter = new LoadingLayoutAdapter(this);
            bindExtLayoutAdapter(mExtLayoutAdapter);
        } else {
            initActivity();
        }
    }

    @Override
    protected void onResume() {
        // Reapplied on every resume, since the system can reset UI visibility flags while the
        // activity is in the background.
        if (isHideSystemUi()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        super.onResume();
    }

    /**
     * The order matters: the view model needs no binding, but initLifecycle needs both the binding
     * and the view model, and initAction needs the view model's streams.
     */
    protected void initActivity() {
        initBindingView();
        createViewModel();
        initLifecycle();
        initAction();
        initComponent();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // android 8.0(26) 上透明或浮动窗口不设置屏幕方向
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    // 通过反射调用 ActivityInfo.isTranslucentOrFloating 判断当前窗口主题是否透明或浮动
    public boolean isTranslucentOrFloating() {
        // Any reflection failure is printed and the method reports false, so orientation is then
        // applied as usual.
        boolean isTranslucentOrFloating = false;

        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                isTranslucentOrFloating = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                // Recycled in finally so the styled attributes are freed even when the invoke
                // throws.
                ta.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    protected void initBindingView() {
        final int rootViewId = getRootViewLayoutId();
        // A subclass must return a nonzero layout id; zero throws here, before anything is
        // inflated.
        if (rootViewId == 0) {
            throw new RuntimeException("RootViewId == 0 ,请设置RootViewId");
        }
        bindingView(getRootViewLayoutId());
    }

    @NonNull
    @Override
    public <OVM extends BaseViewModel> OVM getOtherViewModel(Class<OVM> modelClass) {
        return ViewModelProviders.of(this).get(modelClass);
    }

    protected void createViewModel() {
        if (mViewModel == null) {
            // Index 1 is VM. For class Home extends BaseActivity<HomeBinding, HomeVM>, this yields
            // HomeVM. When the direct superclass is not parameterized, as for a subclass of
            // BaseActivitySimple, the fallback is used.
            Type type = getClass().getGenericSuperclass();
            Class<VM> modelClass;
            if (type instanceof ParameterizedType) {
                modelClass = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[1];
            } else {
                //如果没有指定泛型参数，则默认使用NoneActivityViewModel
                modelClass = (Class<VM>) (Class) NoneActivityViewModel.class;
            }
            // Runs only when no subclass has already set mViewModel. Through ViewModelProviders,
            // the same instance survives configuration changes.
            mViewModel = getViewModel(modelClass);
        }
    }

    protected void initLifecycle() {
        viewModelId = getVariableId();
        // The view model is bound as a layout variable only when getVariableId returns a nonzero
        // id, and only when a binding exists.
        if (viewModelId != 0) {
            if (mBinding == null) {
                Log.e("BaseActivity", "mBinding 为null");
            } else {
                mBinding.setVariable(viewModelId, mViewModel);
                mBinding.setLifecycleOwner(this);
            }
        }
        if (mViewModel != null) {
            mViewModel.bindLifecycleProvider(this);
        }
        // Lets the view model receive this activity's lifecycle events until destroy removes it.
        getLifecycle().addObserver(mViewModel);
    }

    protected void initComponent() {
        // Controls whether the view model or the activity runs its init first; by default the
        // activity's init runs first.
        if (viewModelInitFirst()) {
            mViewModel.init();
            init();
        } else {
            init();
            mViewModel.init();
        }
    }

    @Override
    public VM getViewModel(Class<VM> vClass) {
        return ViewModelProviders.of(this).get(vClass);
    }

    @Override
    public V getBinding(){
        return mBinding;
    }

    @Override
    public <T extends View> T getView(@IdRes int resId) {
        // Searches the page root, not the whole window, so views in the base layout's overlay are
        // not found here.
        return this.mRootView.findViewById(resId);
    }

    @Override
    public ViewGroup getRootView() {
        return mRootView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, which unbinds the layout and stops view-model lifecycle
        // updates.
        destroy();
    }

    @CallSuper
    @Override
    public void destroy() {
        if (mViewModel != null) {
            getLifecycle().removeObserver(mViewModel);
        }
        if (mBinding != null) {
            mBinding.unbind();
        }
    }

    //#############################################rx事件相关#############################################################
    @Override
    public <Z> void send(Z z) {
        RxBus.send(z);
    }


    @Override
    public <T> void observer(Class<T> eventClass, DisposableEvent<T> tDisposableEvent) {
        // RxBus ties the subscription to this activity's lifecycle.
        RxBus.addObserverLifecycle(this, eventClass, tDisposableEvent);
    }

    @Override
    public void removeObserver(DisposableEvent disposable) {
        disposable.dispose();
    }
    //#############################################rx事件相关#############################################################


    @Override
    public void initAction() {
        // Each stream is observed with this activity as owner, so callbacks stop when the activity
        // is destroyed. The string payloads of the later four streams are ignored; only the
        // emission matters.
        if (mViewModel != null) {
            mViewModel.getUIChangeAction().startActivityAction().observe(this, new Observer<AI>() {
                @Override
                public void onChanged(@Nullable AI aBoolean) {
                    startActivityAction(aBoolean);
                }
            });

            mViewModel.getUIChangeAction().startActivityIntent().observe(this, new Observer<Intent>() {
                @Override
                public void onChanged(@Nullable Intent aBoolean) {
                    startActivityIntent(aBoolean);
                }
            });

            mViewModel.getUIChangeAction().showExtLayoutAction().observe(this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String s) {
                    showExtLayoutAction();
                }
            });

            mViewModel.getUIChangeAction().closeExtLayoutAction().observe(this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String s) {
                    closeExtLayoutAction();
                }
            });

            mViewModel.getUIChangeAction().backPressAction().observe(this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String s) {
                    backPressedAction();
                }
            });

            mViewModel.getUIChangeAction().finishAction().observe(this, new Observer<String>() {
                @Override
                public void onChanged(@Nullable String s) {
                    finish();
                }
            });
        }
    }

    @CallSuper
    @Override
    public void onBackPressed() {
        if (this instanceof FragmentAdapterExt) {
            BaseFragment currentFragment = ((FragmentAdapterExt) this).getCurrentFragment();
            // When the fragment consumes back, neither the overlay nor the activity reacts.
            if (currentFragment.optBackBySelf()) {
                return;
            }
        }
        backPressedAction();
    }

    @Override
    public void startActivityAction(AI ai) {
        ARouterUtils.navigation(this, ai);
    }

    @Override
    public void startActivityIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void finishAction() {
        finish();
    }

    @Override
    public ViewGroup bindingView(int layoutId) {
        if (supportExtLayout()) {
            // When the base layout is used, this inflates getRootViewLayoutId() into its content
            // slot, attached to it, and ignores the layoutId argument.
            mBinding = DataBindingUtil.inflate(getLayoutInflater(), getRootViewLayoutId(), mBaseBinding.lazyExtBaseActivityContent, true);
        } else {
            mBinding = DataBindingUtil.setContentView(this, layoutId);
        }
        // A layout without data binding markup gives a null binding. The root then falls back to a
        // lookup of the container the page was placed in.
        if (mBinding == null) {
            mRootView = (ViewGroup) getWindow().getDecorView().findViewById(supportExtLayout() ? R.id.lazy_ext_base_activity_content : android.R.id.content);
        } else {
            mRootView = (ViewGroup) mBinding.getRoot();
            // Reached only with a non-null binding, which bindingLifecycle needs.
            bindingLifecycle();
        }
        return mRootView;
    }

    @Override
    public void bindingLifecycle() {
        if (supportExtLayout()) {
            if (mBaseBinding != null) {
                mBaseBinding.setLifecycleOwner(this);
            }
        }
        mBinding.setLifecycleOwner(this);
    }

    // ######################################## extLayout   ##########################################################

    @Override
    public ViewGroup bindingBaseView() {
        // Replaces the window content, so this must run before the page layout is inflated into
        // the content slot.
        mBaseBinding = DataBindingUtil.setContentView(this, mBaseViewId);
        if (mBaseBinding == null) {
            mBaseRootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        } else {
            mBaseRootView = (ViewGroup) mBaseBinding.getRoot();
        }
        return mBaseRootView;
    }

    @Override
    public void bindExtLayoutAdapter(final IExtLayout prepare) {
        // Needs a real overlay view and both bindings; otherwise the current adapter is kept.
        if (prepare == null || prepare.getExtLayoutRootView() == null) {
            return;
        }
        if (mBaseBinding == null || mBinding == null) {
            return;
        }
        this.mExtLayoutAdapter = prepare;

        // Resets the slots: the overlay starts empty and hidden, the content visible.
        mBaseBinding.lazyExtBaseActivityExt.removeAllViews();
        mBaseBinding.lazyExtBaseActivityExt.setVisibility(View.GONE);
        mBaseBinding.lazyExtBaseActivityContent.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mBaseBinding.lazyExtBaseActivityExt.addView(mExtLayoutAdapter.getExtLayoutRootView(), layoutParams);

        mBaseBinding.lazyExtBaseActivityExt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter gets the first say on taps on the overlay. By default
                // extLayoutOutCancel is false, so other taps do nothing.
                if (mExtLayoutAdapter != null && mExtLayoutAdapter.interceptExtlayoutClick(mBaseBinding.lazyExtBaseActivityExt)) {
                    return;
                }
                if (extLayoutOutCancel()) {
                    closeExtLayoutAction();
                }
            }
        });
    }

    @Override
    public boolean supportExtLayout() {
        // Off by default; a subclass returns true to get the base layout and the overlay.
        return false;
    }

    @Override
    public ViewGroup getExtLayout() {
        return mBaseBinding.lazyExtBaseActivityExt;
    }

    @Override
    public boolean isExtLayoutShown() {
        // False when the base layout was never bound, so backPressedAction then finishes the
        // activity.
        return !(mBaseBinding == null || mBaseBinding.lazyExtBaseActivityExt == null) && mBaseBinding.lazyExtBaseActivityExt.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showExtLayoutAction() {
        if (mExtLayoutAdapter == null) {
            return;
        }
        // The content slot is left visible; only the overlay slot is shown.
        mBaseBinding.lazyExtBaseActivityExt.setVisibility(View.VISIBLE);
        mExtLayoutAdapter.show();
    }

    @Override
    public void closeExtLayoutAction() {
        if (mExtLayoutAdapter == null) {
            return;
        }
        mBaseBinding.lazyExtBaseActivityExt.setVisibility(View.GONE);
        mExtLayoutAdapter.close();
    }

    @Override
    public void backPressedAction() {
        // With the overlay shown and backPressCloseExt true, back closes the overlay. In every
        // other case the activity finishes.
        if (isExtLayoutShown()) {
            if (backPressCloseExt()) {
                closeExtLayoutAction();
            } else {
                finishAction();
            }
        } else {
            finishAction();
        }
    }

    @Override
    public boolean backPressCloseExt() {
        return true;
    }

    @Override
    public boolean extLayoutOutCancel() {
        return false;
    }

    // ######################################## extLayout   ##########################################################

    @Override
    public int getVariableId() {
        // Zero means no layout variable is set in initLifecycle.
        return 0;
    }

    public int screenOrientation() {
        // Applied in onCreate through setRequestedOrientation, which skips it on API 26 for
        // translucent or floating windows.
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public boolean isHideSystemUi() {
        // When true, onResume sets fullscreen flags on the decor view.
        return false;
    }

    protected boolean viewModelInitFirst() {
        return false;
    }
}
