/*
 * Resolves and caches the view animation or animator for one fragment operation. loadAnimation
 * takes a resource ID from the fragment's custom pop or normal enter/exit animations, falls back
 * to a resource chosen by the transition style, and then inflates it as an Animation or an
 * Animator. The first call stores its result, even a null one, and later calls return that stored
 * result. The first call also clears the fragment's custom animation IDs and the container's
 * removing-view tag.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.Resources;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentTransaction;

import com.obdevia.apkextractor.R;

public final class FragmentAnimationLoader extends EffectInfo {
    /**
     * True selects the pop enter/exit animations and false the normal enter/exit ones.
     */
    public final boolean isEntering;
    public boolean animationResolved;
    public AnimResult cachedAnimation;

    public FragmentAnimationLoader(FragmentOperation pair, boolean isEntering) {
        super(pair);
        this.isEntering = isEntering;
    }

    public final AnimResult loadAnimation(Context context) {
        // The cache matters because the first call resets the fragment's animation IDs, so
        // resolving again would find only zeros.
        if (animationResolved) {
            return cachedAnimation;
        }
        FragmentOperation pair = (FragmentOperation) this.operation;
        HostFragment fragment = pair.fragment;
        // An operation ending VISIBLE uses the enter resource; any other final state uses the exit
        // resource.
        boolean visible = pair.finalState == OperationState.VISIBLE;
        FragmentAnimInfo animInfo = fragment.animationInfo;
        int style = animInfo == null ? 0 : animInfo.transition;
        int animResId = 0;
        if (this.isEntering) {
            animResId = visible ? (animInfo == null ? 0 : animInfo.popEnterAnim) : (animInfo == null ? 0 : animInfo.popExitAnim);
        } else {
            animResId = visible ? (animInfo == null ? 0 : animInfo.enterAnim) : (animInfo == null ? 0 : animInfo.exitAnim);
        }
        // Clearing the IDs consumes them, so a later operation on this fragment will not reuse
        // these custom animations.
        fragment.setAnimations(0, 0, 0, 0);
        AnimResult animationOrResult = null;
        if (fragment.container != null && fragment.container.getTag(R.id.visible_removing_fragment_view_tag) != null) {
            fragment.container.setTag(R.id.visible_removing_fragment_view_tag, null);
        }
        // When the container runs its own layout transition, no fragment animation is used and the
        // null result is cached.
        if (fragment.container != null && fragment.container.getLayoutTransition() != null) {
            cachedAnimation = null;
            animationResolved = true;
            return null;
        } else if (animResId == 0 && style != 0) {
            switch (style) {
                case FragmentTransaction.TRANSIT_FRAGMENT_OPEN:
                    animResId = visible ? R.animator.fragment_open_enter : R.animator.fragment_open_exit;
                    break;
                case FragmentTransaction.TRANSIT_FRAGMENT_FADE:
                    animResId = visible ? R.animator.fragment_fade_enter : R.animator.fragment_fade_exit;
                    break;
                case FragmentTransaction.TRANSIT_FRAGMENT_MATCH_ACTIVITY_OPEN:
                    // These two styles read the theme's activity open or close animation
                    // attributes instead of using bundled resources.
                    animResId = visible ? CommonUtils.resolveAttribute(context, android.R.attr.activityOpenEnterAnimation) : CommonUtils.resolveAttribute(context, android.R.attr.activityOpenExitAnimation);
                    break;
                case FragmentTransaction.TRANSIT_FRAGMENT_CLOSE:
                    animResId = visible ? R.animator.fragment_close_enter : R.animator.fragment_close_exit;
                    break;
                case FragmentTransaction.TRANSIT_FRAGMENT_MATCH_ACTIVITY_CLOSE:
                    animResId = visible ? CommonUtils.resolveAttribute(context, android.R.attr.activityCloseEnterAnimation) : CommonUtils.resolveAttribute(context, android.R.attr.activityCloseExitAnimation);
                    break;
                default:
                    animResId = -1;
                    break;
            }
        }
        if (animResId != 0) {
            // Resources of type anim must load as an Animation. A NotFoundException there
            // propagates, while any other runtime failure falls through to the Animator attempt.
            boolean mustExist = "anim".equals(context.getResources().getResourceTypeName(animResId));
            boolean animationLoaded = false;
            if (mustExist) {
                try {
                    Animation animation = AnimationUtils.loadAnimation(context, animResId);
                    if (animation != null) {
                        animationOrResult = new AnimResult(animation, (byte) 1, false);
                    }
                    animationLoaded = true;
                } catch (Resources.NotFoundException e) {
                    throw e;
                } catch (RuntimeException e) {
                }
            }
            // Non-anim resources, and anim ones whose Animation load failed, are tried as an
            // Animator. If that fails for an anim resource the error is rethrown; for any other
            // resource a last Animation load is tried, and its exception is not caught.
            if (!animationLoaded) {
                try {
                    Animator animator = AnimatorInflater.loadAnimator(context, animResId);
                    if (animator != null) {
                        animationOrResult = new AnimResult(animator);
                    }
                } catch (RuntimeException e) {
                    if (mustExist) {
                        throw e;
                    }
                    Animation animation = AnimationUtils.loadAnimation(context, animResId);
                    if (animation != null) {
                        animationOrResult = new AnimResult(animation, (byte) 1, false);
                    }
                }
            }
        }
        // Null is cached too when no resource ID was found or inflation returned nothing.
        cachedAnimation = animationOrResult;
        animationResolved = true;
        return animationOrResult;
    }
}
