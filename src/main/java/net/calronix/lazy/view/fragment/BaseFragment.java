/*
 * Base fragment that inflates a data-binding layout, attaches a view model scoped to the host
 * activity, and forwards the view model's UI requests to the activity or to its own overlay.
 * onCreateView builds the views, either the wrapper layout with a content container and an ext
 * overlay container, or the plain content layout, and onViewCreated then resolves the view model
 * from the subclass's second type argument and binds it to the layout variable. The view model's
 * UI-change channels are observed once, on the first view creation, and each is routed to a
 * navigation or ext-layout method. Those methods call the host activity through its action
 * interfaces, and onDestroy releases the lifecycle observer and the binding.
 */
package net.calronix.lazy.view.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.arch.lifecycle.ViewModelStore;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import net.calronix.lazy.R;
import net.calronix.lazy.databinding.LazyExtBaseFragmentBinding;
import net.calronix.lazy.event.DisposableEvent;
import net.calronix.lazy.event.IRxBus;
import net.calronix.lazy.event.RxBus;
import net.calronix.lazy.view.AI;
import net.calronix.lazy.view.RxFragment;
import net.calronix.lazy.view.activity.IBaseActivityAction;
import net.calronix.lazy.view.base.BaseFragmentSharedVM;
import net.calronix.lazy.view.base.BaseViewModel;
import net.calronix.lazy.view.base.IExtLayout;
import net.calronix.lazy.view.ext.IViewExt;
import net.calronix.lazy.view.ext.LoadingLayoutAdapter;
import net.calronix.lazy.view.fragmentactivity.IBaseFragmentsActivityAction;
import net.calronix.lazy.view.fragmentactivity.IBaseFragmentsActivityView;

/**
 * Subclasses must supply a nonzero layout id and name their view model as the second type
 * argument, so that onViewCreated can find the class.
 */
public abstract class BaseFragment<V extends ViewDataBinding,VM extends BaseFragmentViewModel>
        extends RxFragment
        implements IBaseFragmentAction,IRxBus, IBaseFragmentView<V,VM>
                                                                , IViewExt
{
    public static final  String TAG =  BaseFragment.class.getSimpleName();
    /**
     * Only stored and returned through getPath and setPath; nothing else here reads it.
     */
    protected String path = "default";
    /**
     * Starts as an empty Bundle, so getArgs never returns null unless setArgs was given null.
     */
    protected Bundle mArgs = new Bundle();

    //may save some fragmet extras
    public void setArgs(Bundle mArgs) {
        this.mArgs = mArgs;
    }

    public Bundle getArgs() {
        return mArgs;
    }

    public BaseFragment()
    {

    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Binding of the wrapper layout; it stays null when supportExtLayout is false, and the
     * ext-layout methods then delegate to the activity.
     */
    protected LazyExtBaseFragmentBinding mBaseBinding;
    //VB
    protected V mBinding;
    /**
     * The view onCreateView returns when the ext layout is on; it falls back to mContainer if the
     * wrapper produced no binding.
     */
    protected ViewGroup mBaseRootView;

    /**
     * Root of the subclass's own content layout, which getView searches.
     */
    protected ViewGroup mRootView;

    //VM
    protected VM mViewModel;

    /**
     * Binding variable id from getVariableId; 0 means the view model is not set on the binding.
     */
    protected int viewModelId;

    //container
    protected ViewGroup mContainer;

    //base view id
    protected int mBaseViewId  = R.layout.lazy_ext_base_fragment;

    /**
     * Set in onCreateView to a LoadingLayoutAdapter; it backs showExtLayoutAction and
     * closeExtLayoutAction.
     */
    private IExtLayout mExtLayoutAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        this.mContainer = container;
        // Fails before anything is inflated, because every later step needs the content layout.
        if (getRootViewLayoutId() == 0)
        {
            throw new RuntimeException("RootViewId == 0 ,请设置RootViewId");
        }

        // The wrapper must be inflated first, because bindingView inflates the content into the
        // wrapper's content container and bindExtLayoutAdapter needs both bindings.
        if (this.supportExtLayout())
        {
            bindingBaseView();
            bindingView(getRootViewLayoutId());
            mExtLayoutAdapter = new LoadingLayoutAdapter (getActivity());
            bindExtLayoutAdapter(mExtLayoutAdapter);
            return mBaseRootView;
        }else
        {
            return  bindingView(getRootViewLayoutId());
        }
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewModelId = getVariableId();
        // The fragment instance can outlive its view, for example on a back-stack return, so
        // mViewModel is kept and firstCreate is false on later view creations.
        boolean firstCreate = mViewModel == null;
        if (mViewModel == null)
        {
            //the view model class is the second type argument of the subclass
            Class modelClass;
            // Reads only the direct superclass: a class extending BaseFragment<B, MyVM> yields
            // MyVM, while a class extending BaseFragmentSimple sees a plain Class and falls back
            // to NoneFragmentViewModel.
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                modelClass = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[1];
            } else {
                modelClass = NoneFragmentViewModel.class;
            }
            // When a subclass opts in, any activity-scoped instance of this model class is cleared
            // first, so the getViewModel call below builds a fresh one instead of reusing the
            // shared one.
            if ( resetViewModel())
            {
                Logger.e(TAG +": resetViewModel = true,将重新创建ViewModel,请确保你想这么干");
                if (getActivity() != null)
                {
                    ViewModelStore viewModelStore = getActivity().getViewModelStore();
                    try {
                        // ViewModelStore exposes no removal, so its private map is read by
                        // reflection; if this fails, the exception is only printed and the
                        // existing instance is reused.
                        Field field = ViewModelStore.class.getDeclaredField("mMap");
                        field.setAccessible(true);

                        HashMap<String,ViewModel> map = (HashMap<String, ViewModel>) field.get(viewModelStore);
                        for (Map.Entry<String,ViewModel> entry : map.entrySet())
                        {
                            // Store keys end with the model class's canonical name; onCleared runs
                            // on each matching instance and the entry's value is then set to null,
                            // not removed, which does not alter the map's structure during
                            // iteration.
                            if (entry.getKey().endsWith(modelClass.getCanonicalName()))
                            {
                                if (entry.getValue() != null)
                                {
                                    Method onCleared = ViewModel.class.getDeclaredMethod("onCleared");
                                    onCleared.setAccessible(true);
                                    onCleared.invoke(entry.getValue());
                                }
                                //just remove this not remove map
                                map.put(entry.getKey(),null);
                            }
                        }
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Activity-scoped, so two fragments of the same view model class in one activity get
            // the same instance.
            mViewModel = (VM) getViewModel(modelClass);
        }

        // Binds the model to the layout on every view creation, because each new binding starts
        // without the variable set.
        if (viewModelId != 0)
        {
            mBinding.setVariable(viewModelId, mViewModel);
        }else
        {
            Logger.e("viewModelId == null");
        }
        if(mViewModel!=null )
        {
            mViewModel.bindLifecycleProvider(this);
        }
        // Registers the view model with this fragment's lifecycle; destroy removes it again.
        getLifecycle().addObserver(mViewModel);

        // initAction and the view model's init run once per view model, while the subclass's init
        // runs on every view creation.
        if (firstCreate)
        {
            this.initAction();
            this.mViewModel.init();
        }
        this.init();
    }

    @Override
    public void initAction() {
        // Each channel is observed with the fragment as lifecycle owner and forwards its value to
        // the matching method below; the finish, back-press and ext-layout channels ignore the
        // value they carry.
        mViewModel.getUIChangeAction().startActivityAction().observe(this, new Observer<AI>() {
            @Override
            public void onChanged(@Nullable AI routeBuilder) {
                startActivityAction(routeBuilder);
            }
        });
        mViewModel.getUIChangeAction().startActivityIntent().observe(this, new Observer<Intent>() {
            @Override
            public void onChanged(@Nullable Intent intent) {
                startActivityIntent(intent);
            }
        });

        mViewModel.getUIChangeAction().finishAction().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String msg) {
                finishAction();
            }
        });

        mViewModel.getUIChangeAction().startOtherFragment().observe(this, new Observer<AI>() {
            @Override
            public void onChanged(@Nullable AI routeBuilder) {
                startOtherFragmentAction(routeBuilder);
            }
        });

        mViewModel.getUIChangeAction().backPressAction().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                backPressedAction();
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
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //use the activity getter ,which is the shared view model
    //the parent activity is null if this is called before the fragment is attached
    @Override
    public  <T extends BaseFragmentSharedVM> T getShareVM(Class<T> shareVMClass)
    {
        // Needs the activity, so it fails when used as a field initializer; the host is cast to
        // IBaseFragmentsActivityView, so any other host type throws ClassCastException.
        if (getActivity() == null)
        {
            throw  new RuntimeException("请不要在BaseFragment 中直接使用getShareVM作为变量初始化 ,此时getActivity() = null");
        }
        //fragmenet activity 才真正存储 shared view model
        return ((IBaseFragmentsActivityView)getActivity()).getShareVM(shareVMClass);
    }


    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.destroy();
    }

    @CallSuper
    @Override
    public void destroy() {
        // Both null checks matter, because onDestroy can run for a fragment whose view was never
        // created.
        if (mViewModel != null)
        {
            getLifecycle().removeObserver(mViewModel);
        }
        if (mBinding != null)
        {
            mBinding.unbind();
        }
    }

    @Override
    public ViewGroup getRootView() {
        return mRootView;
    }

    @Override
    public <T extends View> T getView(int id)
    {
        // Only valid after onCreateView has set mRootView; before that the call throws
        // NullPointerException.
        return mRootView.findViewById(id);
    }

    @Override
    public V getBinding() {
        return mBinding;
    }

    @Override
    public VM getViewModel(Class<VM> modelClass) {
        // Any other host type throws, so this fragment needs an AppCompatActivity host.
        if ( getActivity() instanceof  AppCompatActivity)
        {
            //child vm must match the father activity ,note : or the child view model will not share state
            VM instance =  ViewModelProviders.of((AppCompatActivity) getActivity()).get(modelClass);
            return instance;
        }else
        {
            throw  new RuntimeException("fragment 父 actvity 必须为AppCompatActivity 子类\n 懒得写AndroidViewModelFactory,就这么弄吧");
        }
    }

    @Override
    public <OVM extends BaseViewModel> OVM getOtherViewModel(Class<OVM> otherModelClass) {
        // Fragment-scoped, unlike getViewModel, so the instance is private to this fragment and
        // not shared with siblings.
        return ViewModelProviders.of(this).get(otherModelClass);
    }

    @Override
    public <T> void send(T data) {
        RxBus.send(data);
    }

    @Override
    public <T> void observer(Class<T> eventClass,DisposableEvent<T> event) {
        // Passes this fragment as the lifecycle owner of the subscription.
        RxBus.addObserverLifecycle(this,eventClass,event);
    }

    @Override
    public void removeObserver(DisposableEvent event)
    {
        event.dispose();
    }

    //================================================event bus======================================================

    //================================================[define using behavior]======================================================
    @Override
    public void startOtherFragmentAction(AI builder)
    {
        // Only a host implementing IBaseFragmentsActivityAction can open another fragment; for any
        // other host, or while detached, the request is only logged or dropped.
        if (  getActivity() != null && !isDetached())
        {
            FragmentActivity parent= getActivity();
            if (parent instanceof IBaseFragmentsActivityAction)
            {
                ((IBaseFragmentsActivityAction)parent).startOtherFragmentAction(builder);
            }else
            {
                Logger.i( TAG + "\n 使用 startOtherFragmentAction 方法 Activity 必须实现IBaseFragmentsActivityAction 接口 或者继承BaseFragmentsActivity");
            }
        }
    }

    @Override
    public void backPressedAction()
    {
        // IBaseActivityAction is checked before IBaseFragmentsActivityAction, so a host
        // implementing both receives the call through the first.
        if (  getActivity() != null && !isDetached())
        {
            FragmentActivity parent= getActivity();
            if (parent instanceof IBaseActivityAction)
            {
                ((IBaseActivityAction)parent).backPressedAction();
            }else if (parent instanceof IBaseFragmentsActivityAction)
            {
                ((IBaseFragmentsActivityAction)parent).backPressedAction();
            }else
            {
                Logger.i(TAG + "\n 使用 backPressedAction 方法 Activity 必须实现IBaseFragmentsActivityAction ,IBaseActivityAction 接口 或者继承BaseActivity,BaseFragmentsActivity");
            }
        }
    }

    @Override
    public void finishAction() {

        // Same routing as backPressedAction: nothing happens without an activity or while
        // detached.
        if (  getActivity() != null && !isDetached())
        {
            FragmentActivity parent= getActivity();
            if (parent instanceof IBaseActivityAction)
            {
                ((IBaseActivityAction)parent).finishAction();
            }else if (parent instanceof IBaseFragmentsActivityAction)
            {
                ((IBaseFragmentsActivityAction)parent).finishAction();

            }else
            {
                Logger.i(TAG + "\n 使用 finishAction 方法 Activity 必须实现IBaseFragmentsActivityAction ,IBaseActivityAction 接口 或者继承BaseActivity,BaseFragmentsActivity");
            }
        }
    }

    @Override
    public void startActivityAction(AI builder)
    {
        if (  getActivity() != null && !isDetached())
        {
            FragmentActivity parent= getActivity();
            if (parent instanceof IBaseActivityAction)
            {
                ((IBaseActivityAction)parent).startActivityAction(builder);
            }else if (parent instanceof IBaseFragmentsActivityAction)
            {
                ((IBaseFragmentsActivityAction)parent).startActivityAction(builder);
            }else
            {
                Logger.i(TAG + "\n 使用 startActivityAction 方法 Activity 必须实现IBaseFragmentsActivityAction ,IBaseActivityAction 接口 或者继承BaseActivity,BaseFragmentsActivity");
            }
        }
    }

    @Override
    public void startActivityIntent(Intent intent)
    {
        if (  getActivity() != null && !isDetached())
        {
            FragmentActivity parent= getActivity();
            if (parent instanceof IBaseActivityAction)
            {
                ((IBaseActivityAction)parent).startActivityIntent(intent);
            }else if (parent instanceof IBaseFragmentsActivityAction)
            {
                ((IBaseFragmentsActivityAction)parent).startActivityIntent(intent);
            }else
            {
                Logger.i(TAG + "\n 使用 startActivityIntent 方法 Activity 必须实现IBaseFragmentsActivityAction ,IBaseActivityAction 接口 或者继承BaseActivity,BaseFragmentsActivity");
            }
        }

    }

    @Override
    public void showExtLayoutAction() {

        // With the ext layout on, the fragment's own overlay is made visible and the adapter
        // shown; otherwise the request goes to the host activity.
        if (  getActivity() != null && !isDetached())
        {
            if (this.supportExtLayout())
            {
                mBaseBinding.lazyExtBaseFragmentExt.setVisibility(View.VISIBLE);
                mExtLayoutAdapter.show();
            }else
            {
                Logger.i(TAG + "\n 当前framgnet supprotExtLayout = false, 准备调用activity 的closeExtLayoutAction");
                FragmentActivity parent= getActivity();
                if (parent instanceof IBaseActivityAction)
                {
                    ((IBaseActivityAction)parent).showExtLayoutAction();
                }else if (parent instanceof IBaseFragmentsActivityAction)
                {
                    ((IBaseFragmentsActivityAction)parent).showExtLayoutAction();
                }else
                {
                    Logger.i(TAG + "\n 使用 showExtLayoutAction 方法 Activity 必须实现IBaseFragmentsActivityAction ,IBaseActivityAction 接口 或者继承BaseActivity,BaseFragmentsActivity");
                }
            }
        }


    }

    @Override
    public void closeExtLayoutAction() {

        // Mirrors showExtLayoutAction: the overlay is set to GONE and the adapter closed, or the
        // activity is asked.
        if (  getActivity() != null && !isDetached())
        {
            if (this.supportExtLayout())
            {
                mBaseBinding.lazyExtBaseFragmentExt.setVisibility(View.GONE);
                mExtLayoutAdapter.close();
            }else
            {
                Logger.i(TAG + "\n 当前framgnet supprotExtLayout = false, 准备调用activity 的closeExtLayoutAction");
                FragmentActivity parent= getActivity();
                if (parent instanceof IBaseActivityAction)
                {
                    ((IBaseActivityAction)parent).closeExtLayoutAction();
                }else if (parent instanceof IBaseFragmentsActivityAction)
                {
                    ((IBaseFragmentsActivityAction)parent).closeExtLayoutAction();
                }else
                {
                    Logger.i(TAG + "\n 使用 closeExtLayoutAction 方法 Activity 必须实现IBaseFragmentsActivityAction ,IBaseActivityAction 接口 或者继承BaseActivity,BaseFragmentsActivity");
                }
            }
        }
    }
    //================================================[define using behavior]======================================================

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public ViewGroup bindingView(int realViewId) {
        // With the ext layout on, the content is inflated and attached into the wrapper's content
        // container; otherwise it is inflated against mContainer without attaching, so the
        // fragment manager can attach it.
        if (this.supportExtLayout())
        {
            mBinding = DataBindingUtil.
                    inflate(getLayoutInflater(),
                            getRootViewLayoutId(),
                            mBaseBinding.lazyExtBaseFragmentContent,
                            true);
        }else
        {
            mBinding = DataBindingUtil.inflate(getLayoutInflater(),realViewId,mContainer,false);
        }
        // When no binding is produced, the root is looked up by id in the base view (or the
        // container without the ext layout) instead.
        if (mBinding == null)
        {
            mRootView = (this.supportExtLayout() ? mBaseRootView : mContainer).findViewById(R.id.lazy_ext_base_fragment_content);
        }else
        {
            mRootView = (ViewGroup) mBinding.getRoot();
            // The lifecycle owner is set only once a binding exists, so LiveData in the layout
            // follows the fragment.
            this.bindingLifecycle();
        }
        return mRootView;
    }

    @Override
    public void bindingLifecycle()
    {
        // The wrapper gets an owner too, but only when the ext layout is in use and it was
        // inflated.
        if (this.supportExtLayout())
        {
            if (mBaseBinding != null)
            {
                mBaseBinding.setLifecycleOwner(this);
            }
        }
        if (mBinding != null)
        {
            mBinding.setLifecycleOwner(this);
        }
    }

    @Override
    public ViewGroup bindingBaseView() {
        // Inflated against mContainer without attaching; a layout that yields no binding leaves
        // mBaseRootView as the container itself.
        mBaseBinding = DataBindingUtil.inflate(getLayoutInflater(),mBaseViewId,mContainer,false);
        if ( mBaseBinding == null)
        {
            mBaseRootView = mContainer;
        }else {
            mBaseRootView = (ViewGroup) mBaseBinding.getRoot();
        }
        return  mBaseRootView;
    }

    /**
     * {@link LoadingLayoutAdapter}
     * puts the adapter's view into the ext layout, hidden until shown
     */
    @Override
    public void bindExtLayoutAdapter(IExtLayout extLayoutAdapter) {

        // A null adapter, or one with no root view, leaves the overlay untouched.
        if (extLayoutAdapter != null && extLayoutAdapter.getExtLayoutRootView() != null)
        {
            // Both bindings are needed to hold the overlay, so the adapter is not installed when
            // either is missing.
            if ( mBaseBinding == null || mBinding == null)
            {
                return;
            }
            this.mExtLayoutAdapter = extLayoutAdapter;
            // Starting state: the overlay is cleared and hidden and the content is visible, so a
            // rebind never stacks adapter views.
            mBaseBinding.lazyExtBaseFragmentExt.removeAllViews();
            mBaseBinding.lazyExtBaseFragmentExt.setVisibility(View.GONE);
            mBaseBinding.lazyExtBaseFragmentContent.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            mBaseBinding.lazyExtBaseFragmentExt.addView(mExtLayoutAdapter.getExtLayoutRootView(),params);
            // A tap on the overlay goes first to the adapter, which can consume it; only then does
            // extLayoutOutCancel decide whether the tap closes the overlay.
            mBaseBinding.lazyExtBaseFragmentExt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mExtLayoutAdapter != null )
                    {
                        if (mExtLayoutAdapter.interceptExtlayoutClick(mBaseBinding.lazyExtBaseFragmentExt))
                        {
                            return;
                        }
                    }
                    if (extLayoutOutCancel())
                    {
                        closeExtLayoutAction();
                    }
                }
            });
        }
    }

    @Override
    public ViewGroup getExtLayout() {
        if (  mBaseBinding != null && mBaseBinding.lazyExtBaseFragmentExt != null)
        {
            return mBaseBinding.lazyExtBaseFragmentExt;
        }
        return null;
    }

    @Override
    public boolean isExtLayoutShown() {

        // Without the ext layout, or before the wrapper exists, this reports false.
        if (this.supportExtLayout())
        {
            if ( mBaseBinding != null && mBaseBinding.lazyExtBaseFragmentExt != null)
            {
                return mBaseBinding.lazyExtBaseFragmentExt.getVisibility() == View.VISIBLE;
            }
        }
        return false;
    }

    @Override
    public boolean supportExtLayout() {
        // On by default; a subclass returning false gets the plain layout, and its ext-layout
        // requests go to the activity.
        return true;
    }

    /**
     * 是否可以点extlayout 来取消ext layout
     */
    @Override
    public boolean extLayoutOutCancel() {
        return false;
    }

    @Override
    public boolean backPressCloseExt()
    {
        // Off by default, so optBackBySelf never consumes a back press unless a subclass overrides
        // this.
        return false;
    }

    public void pause()
    {
    }

    public boolean optBackBySelf()
    {
        // Returns true only when it consumed the back press by closing a visible overlay;
        // otherwise the caller handles back itself.
        if (this.isExtLayoutShown() && backPressCloseExt())
        {
            this.closeExtLayoutAction();
            return true;
        }
        return false;
    }


    protected boolean  resetViewModel()
    {
        // Returning true makes onViewCreated discard the shared activity-scoped instance and
        // create a new one on the first view creation.
        return false;
    }

    public void resume()
    {
    }
}
