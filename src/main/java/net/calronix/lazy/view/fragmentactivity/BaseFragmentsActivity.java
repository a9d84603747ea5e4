/*
 * Hosts a set of BaseFragment instances in one container and switches between them, either as a
 * back stack (isStackModel true, cached in mStack) or as a flat list of reusable fragments (cached
 * in mlists). init reads a fragment path and Bundle from the launching Intent, falling back to
 * defaultFragment, and routes the path through startFragment or changeFragment into optFragment.
 * optFragment reuses a cached fragment with the same path or builds one through ARouterUtils, then
 * showFragment shows it, hands it currentBundle, and hides and pauses the previous one. Later
 * requests arrive from the view model as AI values observed in initAction, and back presses pop
 * the stack or finish the activity.
 */
package net.calronix.lazy.view.fragmentactivity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.orhanobut.logger.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import net.calronix.lazy.utils.ARouterUtils;
import net.calronix.lazy.utils.StringUtils;
import net.calronix.lazy.view.AI;
import net.calronix.lazy.view.activity.BaseActivity;
import net.calronix.lazy.view.base.BaseFragmentSharedVM;
import net.calronix.lazy.view.fragment.BaseFragment;

/**
 * Subclasses supply isStackModel, getContainerId, defaultFragment and initContainer; VM is
 * resolved from the second type argument of the direct superclass in createViewModel.
 */
public abstract class BaseFragmentsActivity<V extends ViewDataBinding, VM extends BaseFragmentsActivityViewModel>
    extends BaseActivity<V, VM> implements IBaseFragmentsActivityAction, IBaseFragmentsActivityView<V, VM> {
    public static final String TAG = BaseFragmentsActivity.class.getSimpleName();

    /**
     * Back stack used in stack mode; the top entry is the fragment being shown, and back presses
     * pop it.
     */
    private Stack<BaseFragment> mStack = new Stack<>();
    /**
     * Fragment cache for non-stack mode; entries are added on first display and looked up by path
     * afterwards, and this class never removes them.
     */
    private List<BaseFragment> mlists = new ArrayList<>();
    /**
     * Fragment currently shown; together with mPreFragment it is updated by showFragment, and
     * optFragment rolls it back to mPreFragment if showing fails.
     */
    private BaseFragment mCurrentFragment = null;
    private BaseFragment mPreFragment = null;
    private FragmentTransaction trans;
    /**
     * Arguments for the next fragment shown; set in init or startOtherFragmentAction and applied
     * again by showFragment on every switch, including back navigation.
     */
    private Bundle currentBundle;
    /**
     * onCreate checks this right after super.onCreate, so it expects init to have run during that
     * call; it stays false if an override skips super.init().
     */
    private boolean isInit = false;
    @CallSuper
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isInit) {
            Logger.e("\n \n" + TAG + "子类请不要重写 init()方法,否则白屏\n\n");
        }
    }
    /**
     * Path shown when the Intent carries no target path; a null result is only logged.
     */
    public abstract String defaultFragment();
    /**
     * Called at the end of init, after the first fragment has been requested.
     */
    public abstract void initContainer();
    @CallSuper
    @Override public void init() {
        /**
         * 说明子类 初始化了 ,就不会警告了
         */
        isInit = true;
        /**
         * 获取进来时候的默认值
         */
        String fragmentPath = parserPath(getIntent());
        // Example: an Intent without the target_fragment_key extra leaves fragmentPath null here,
        // so defaultFragment decides the first screen.
        if (fragmentPath == null) {
            Logger.e("\n \n " + TAG + " fragment  path 为 null 准备加载defaultFragment\n\n");
            fragmentPath = defaultFragment();
        }
        if (fragmentPath == null) {
            Logger.e("\n \n " + TAG + "子类中,没有默认的fragment,也没有传递fragment path\n\n");
        }
        // A missing Bundle becomes an empty one, so the first fragment never receives null
        // arguments from init.
        currentBundle = parserBundle(getIntent());
        if (currentBundle == null) {
            currentBundle = new Bundle();
        }
        if (!StringUtils.isEmpty(fragmentPath)) {
            // Both branches end in optFragment; each entry point only refuses to run in the other
            // mode.
            if (isStackModel()) {
                startFragment(fragmentPath);
            } else {
                changeFragment(fragmentPath);
            }
        }
        initContainer();
    }
    @SuppressWarnings("unchecked")
    @Override protected void createViewModel() {
        // Index 1 of the direct superclass's type arguments is VM in BaseFragmentsActivity<V, VM>.
        // Example: a subclass of BaseFragmentsActivitySimple has an unparameterized direct
        // superclass, so it falls back to NoneFragmentsActivityViewModel.
        if (mViewModel == null) {
            Type superclass = getClass().getGenericSuperclass();
            Class<VM> cls;
            if (superclass instanceof ParameterizedType) {
                cls = (Class<VM>) ((ParameterizedType) superclass).getActualTypeArguments()[1];
            } else {
                cls = (Class<VM>) (Class) NoneFragmentsActivityViewModel.class;
            }
            mViewModel = (VM) getViewModel(cls);
        }
    }
    /**
     * 显示fragment
     */
    private void show(BaseFragment f) {
        // Flushes queued transactions so isAdded reflects earlier commits; otherwise a fragment
        // committed but not yet attached could be added a second time.
        getSupportFragmentManager().executePendingTransactions();
        trans = getSupportFragmentManager().beginTransaction();
        if (!f.isAdded()) {
            trans.add(getContainerId(), f);
        }
        trans.show(f);
        // commitAllowingStateLoss lets a switch run after the activity state has been saved
        // without throwing, at the cost of that change not being kept in the saved state.
        trans.commitAllowingStateLoss();
    }
    /**
     * 隐藏fragment
     */
    private void hidden(BaseFragment f) {
        // A fragment that is not attached has nothing to hide, so no transaction is started.
        if (!f.isAdded()) return;
        trans = getSupportFragmentManager().beginTransaction();
        trans.hide(f);
        trans.commitAllowingStateLoss();
    }
    /**
     * 删除fragment
     */
    private void removeFragment(BaseFragment f) {
        if (!f.isAdded()) return;
        trans = getSupportFragmentManager().beginTransaction();
        trans.remove(f);
        trans.commitAllowingStateLoss();
    }
    /**
     * 利用ARouter 创建 fragment
     *
     * @param fragmentPath fragment 的 path
     */
    private BaseFragment createFragment(String fragmentPath) {
        // Returns null for an empty path or when ARouter has no fragment for it; the path is
        // stored on the fragment because cache lookups and all clear operations match on getPath.
        if (StringUtils.isEmpty(fragmentPath)) return null;
        BaseFragment f = ARouterUtils.getFragment(fragmentPath);
        if (f == null) {
            Logger.e("ARouter 没有找到相应的fragment : " + fragmentPath + ",查看 @router 是否注册, 组是否正确 或 最近修改的xml 是否正确 ,或者在BaseFragment 中直接使用getShareVM作为变量初始化 ,此时getActivity() = null");
            return null;
        }
        f.setPath("" + fragmentPath);
        return f;
    }
    /**
     * 加入缓存
     *
     * @param desFragment stack 模式 或者 非stack 模式
     */
    private void addFragment2Cache(BaseFragment desFragment) {
        if (isStackModel()) {
            mStack.push(desFragment);
        } else {
            mlists.add(desFragment);
        }
    }
    /**
     * Intent extras shared with whoever launches this activity: target_fragment_key holds the path
     * and bundle_key the arguments.
     */
    private String parserPath(Intent intent) {
        return intent.getStringExtra("target_fragment_key");
    }
    private Bundle parserBundle(Intent intent) {
        return intent.getBundleExtra("bundle_key");
    }
    /**
     * 根据 ai 中的 path 和 bundle 切换 fragment
     *
     * @param ai 封装 bundle 的 helper 类
     */
    @Override public void startOtherFragmentAction(AI ai) {
        // The arguments sit under bundle_key inside the AI's own Bundle; when that key is absent,
        // currentBundle becomes null.
        currentBundle = ai.getB().getBundle("bundle_key");
        if (isStackModel()) {
            startFragment(ai.getFP());
        } else {
            changeFragment(ai.getFP());
        }
    }
    /**
     * Scoped to this activity, so every fragment asking for the same class receives the same
     * instance.
     */
    @Override public <T extends BaseFragmentSharedVM> T getShareVM(Class<T> clazz) {
        return ViewModelProviders.of(this).get(clazz);
    }
    /**
     * 非stack 模式 fragment 切换
     *
     * @param fragmentPath fragment path
     */
    private void changeFragment(String fragmentPath) {
        if (isStackModel()) {
            Logger.e("stack 模式 请使用startFragment");
            return;
        }
        optFragment(fragmentPath);
    }
    /**
     * stack 模式 fragment 切换
     *
     * @param fragmentPath fragment path
     */
    private void startFragment(String fragmentPath) {
        if (!isStackModel()) {
            Logger.e(TAG + "非stack 模式 请使用changeFragment");
            return;
        }
        optFragment(fragmentPath);
    }
    /**
     * opt fragment 慎用,不对外使用
     *
     * @param fragmentPath fragment path
     */
    private void optFragment(String fragmentPath) {
        if (StringUtils.isEmpty(fragmentPath)) {
            Logger.e(TAG + "->optFragment   path 为空");
            return;
        }
        // A cached fragment wins over creating a new one; a freshly created fragment is cached
        // before it is shown.
        BaseFragment mDesFragment = findFragmentFromCache(fragmentPath);
        if (mDesFragment == null) {
            Logger.d(TAG + "->optFragment->findFragmentFromCache 为空,准备ARouter创建");
            mDesFragment = createFragment(fragmentPath);
        }
        if (mDesFragment == null) return;
        // isAdd marks a return to a fragment that is already attached, which gets resume(); a
        // fragment not yet attached is cached first and gets no resume call here.
        boolean isAdd = false;
        if (!mDesFragment.isAdded()) {
            addFragment2Cache(mDesFragment);
            isAdd = false;
        } else {
            isAdd = true;
        }
        if (mDesFragment == null) return;
        // Errors are logged and swallowed, and mCurrentFragment falls back to the previous
        // fragment so the destination can be selected again.
        try {
            showFragment(mDesFragment, isAdd);
        } catch (Exception e) {
            Logger.e(TAG + "showFragment 过程中出问题:" + e.getMessage());
            if (mCurrentFragment == mDesFragment) {
                mCurrentFragment = mPreFragment;
            }
        }
    }
    /**
     * 端对 fragment 行为的支配
     *
     * @param mDesFragment 真正的给到缓存之后的 des fragment
     * @param isAdd        是否加入过 fragment
     */
    private void showFragment(BaseFragment mDesFragment, boolean isAdd) {
        // Reselecting the current fragment does nothing, not even applying currentBundle again.
        if (mCurrentFragment == mDesFragment) return;
        mPreFragment = mCurrentFragment;
        mCurrentFragment = mDesFragment;
        /**
         * 先加
         */
        show(mDesFragment);
        /**
         * 非第一次add 事件
         */
        if (isAdd) {
            // Only fragments that were already attached are resumed here; newly added ones get no
            // resume call from this method.
            mDesFragment.resume();
        }
        // Arguments are applied after showing, on every switch; on back navigation currentBundle
        // still holds the arguments of the last forward request.
        mDesFragment.setArgs(currentBundle);
        if (mPreFragment != null) {
            // The previous fragment is hidden and paused, not removed, so it stays attached for
            // later reuse.
            hiddenFragment(mPreFragment);
        }
    }
    /**
     * 从缓存池中找寻  path 下的 fragment
     *
     * @param fragmentPath fragment path
     */
    private BaseFragment findFragmentFromCache(String fragmentPath) {
        if (StringUtils.isEmpty(fragmentPath)) {
            return null;
        }
        // The first cached fragment with a matching path is returned; a Stack iterates from bottom
        // to top.
        for (BaseFragment fragment : (isStackModel() ? mStack : mlists)) {
            if (fragmentPath.equals(fragment.getPath())) {
                return fragment;
            }
        }
        return null;
    }
    /**
     * opt back 行为
     */
    private void optBackPress() {
        //fragment 要自己处理返回事件
        if (mCurrentFragment != null && mCurrentFragment.optBackBySelf()) {
            Logger.i(TAG + "fragment 要自己处理返回事件  ");
            return;
        }
        Logger.i(TAG + "fragment 不需要自己处理返回事件  ");
        // Non-stack mode keeps no history, so a back press not consumed by the fragment finishes
        // the activity.
        if (!isStackModel()) {
            finish();
        } else {
            // Example: with stack [A, B], back removes B and shows A with isAdd true, so A is
            // resumed; with only [A], the activity finishes.
            if (mStack.size() <= 1) {
                mCurrentFragment = null;
                finish();
            } else {
                removeFragment(mStack.pop());
                showFragment(mStack.peek(), true);
            }
        }
    }
    /**
     * 这里不做调用条件判别(isStack )
     */
    @Override public void backPressedAction() {
        optBackPress();
    }
    @Override public void onBackPressed() {
        backPressedAction();
    }
    @Override protected void onStart() {
        super.onStart();
        // Passes activity start and stop to the current fragment's resume and pause hooks; a
        // hidden fragment is skipped because isVisible is false for it.
        if (mCurrentFragment != null && mCurrentFragment.isVisible()) {
            mCurrentFragment.resume();
        }
    }
    @Override protected void onStop() {
        super.onStop();
        if (mCurrentFragment != null && mCurrentFragment.isVisible()) {
            mCurrentFragment.pause();
        }
    }
    /**
     * Connects the view model to this activity: each AI the view model posts through
     * startOtherFragmentAction reaches this observer while the activity lifecycle is active, and
     * runs the switch here.
     */
    @Override public void initAction() {
        super.initAction();
        ((BaseFragmentsActivityViewModel) mViewModel).getUIChangeAction()
            .startOtherFragment()
            .observe(this, new Observer<AI>() {
                @Override public void onChanged(@Nullable AI ai) {
                    startOtherFragmentAction(ai);
                }
            });
    }
    /**
     * Returns the live stack, not a copy; changes made through it skip the fragment transactions
     * done in this class.
     */
    public Stack<BaseFragment> getFragmentsStack() {
        return mStack;
    }
    private void hiddenFragment(BaseFragment mPreFragment) {
        hidden(mPreFragment);
        mPreFragment.pause();
    }
    /**
     * 保留指定的fragment,清除其他fragment
     */
    public void clearWithOut(BaseFragment... desFragments) {
        // Nothing happens when the keep-list is at least as long as the stack. Example: stack [A,
        // B, C] with desFragments {B} gives count 1 for A and C, so both are cleared and
        // clearFinish shows B.
        if (desFragments.length >= mStack.size()) {
            Logger.d("clearWithOut   保留的个数和总数相同,没啥好操作的,无操作返回");
            return;
        }
        if (!isStackModel()) {
            Logger.d("clearWithOut   当前模式不为 stack 模式");
            return;
        }
        // 遍历副本,clear 会修改 mStack
        for (BaseFragment cacheFragment : new ArrayList<>(mStack)) {
            if (cacheFragment == null || StringUtils.isEmpty(cacheFragment.getPath())) continue;
            int count = 0;
            for (int i = 0; i < desFragments.length; i++) {
                if (!cacheFragment.getPath().equals(desFragments[i].getPath())) {
                    count++;
                }
            }
            // count equals the length only when this path matches none of the kept fragments.
            if (count == desFragments.length) {
                clear(cacheFragment);
            }
        }
        clearFinish();
    }
    /**
     * 保留指定的fragment,清除其他fragment
     */
    public void clearWithOut(String... desFragments) {
        // Same as the BaseFragment overload, but compares stack paths directly with the given
        // strings.
        if (desFragments.length >= mStack.size()) {
            Logger.d("clearWithOut   保留的个数和总数相同,没啥好操作的,无操作返回");
            return;
        }
        if (!isStackModel()) {
            Logger.d("clearWithOut   当前模式不为 stack 模式");
            return;
        }
        // 遍历副本,clear 会修改 mStack
        for (BaseFragment cacheFragment : new ArrayList<>(mStack)) {
            if (cacheFragment == null || StringUtils.isEmpty(cacheFragment.getPath())) continue;
            int count = 0;
            for (int i = 0; i < desFragments.length; i++) {
                if (!cacheFragment.getPath().equals(desFragments[i])) {
                    count++;
                }
            }
            if (count == desFragments.length) {
                clear(cacheFragment);
            }
        }
        clearFinish();
    }
    /**
     * 清除指定的fragment
     */
    public void clearWith(BaseFragment... desFragments) {
        if (!isStackModel()) {
            Logger.d("clearWith   当前模式不为 stack 模式");
            return;
        }
        // When the counts match, the activity finishes without checking which fragments were
        // named. Example: clearing 3 fragments from a 3-entry stack ends the activity.
        if (desFragments.length == mStack.size()) {
            Logger.d("clearWith   清除的fragment 数量等于当前栈数量,直接finishAction");
            finishAction();
            return;
        }
        if (desFragments != null && desFragments.length != 0) {
            for (int i = 0; i < desFragments.length; i++) {
                clear(desFragments[i]);
            }
            clearFinish();
        } else {
            Logger.d("clearWith   fragments == null || fragments.length == 0 ,无操作返回");
            return;
        }
    }
    /**
     * 清除指定 path 的fragment
     */
    public void clearWith(String... desFragments) {
        if (!isStackModel()) {
            Logger.d("clearWith   当前模式不为 stack 模式");
            return;
        }
        if (desFragments.length == mStack.size()) {
            Logger.d("clearWith   清楚的fragment 数量等于当前栈数量,直接finishAction");
            finishAction();
            return;
        }
        if (desFragments != null && desFragments.length != 0) {
            for (int i = 0; i < desFragments.length; i++) {
                clear(desFragments[i]);
            }
            clearFinish();
        } else {
            Logger.d("clearWith   fragments == null || fragments.length == 0 ,无操作返回");
            return;
        }
    }
    /**
     * Removal is by path, so every stack entry sharing the path goes, not only this instance.
     */
    private void clear(BaseFragment cacheFragment) {
        if (cacheFragment == null || StringUtils.isEmpty(cacheFragment.getPath())) return;
        clear(cacheFragment.getPath());
    }
    /**
     * 清除模式
     *
     * @param desFragmentsPath
     */
    private void clear(String desFragmentsPath) {
        if (StringUtils.isEmpty(desFragmentsPath)) return;
        // The iterator's remove keeps the loop valid while entries are dropped; each match is also
        // removed from the FragmentManager.
        for (Iterator<BaseFragment> iterator = mStack.iterator(); iterator.hasNext(); ) {
            BaseFragment cacheFragment = iterator.next();
            if (!StringUtils.isEmpty(cacheFragment.getPath())) {
                if (desFragmentsPath.equals(cacheFragment.getPath())) {
                    iterator.remove();
                    removeFragment(cacheFragment);
                }
            }
        }
    }
    /**
     * 判断 fragemnt 是否在栈内
     */
    public boolean inStack(BaseFragment target) {
        // Membership is decided by path, not by instance.
        if (target == null || StringUtils.isEmpty(target.getPath())) return false;
        for (BaseFragment cache : mStack) {
            if (cache.getPath().equals(target.getPath())) {
                return true;
            }
        }
        return false;
    }
    /**
     * 清除后操作
     */
    private void clearFinish() {
        // After a clear, the new top is shown; an empty stack ends the activity through
        // finishAction.
        if (mStack.empty()) {
            finishAction();
        } else {
            showFragment(mStack.peek(), true);
        }
    }
}
