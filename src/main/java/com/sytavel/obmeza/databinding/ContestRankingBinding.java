/*
 * Finds thirty-one required descendant views of a FrameLayout root by id and holds them as public
 * fields of a view binding. bind looks the ids up one after another in a fixed order, each lookup
 * nested inside the null check of the one before, and calls the private constructor only when
 * every view is found. The local id always names the lookup in progress, so when a view is absent
 * the nested checks fall through to a single exception reporting that id's resource name. getRoot
 * returns the root that bind was given.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.OverlappingHeadView;
import com.sytavel.obmeza.widget.expand.ExpandConstraintLayout;
import com.sytavel.obmeza.widget.expand.ExpandView;
import com.sytavel.obmeza.widget.expand.LifeDetailExpandButtonView;
import com.obmeza.lib_patui.layout.round.PatRoundLinearLayout;

/**
 * Implements ViewBinding directly, without the data-binding runtime: there are no variables, no
 * dirty flags and no rebinding, only view references fixed at bind time.
 */
public final class ContestRankingBinding implements ViewBinding {
    /**
     * Private, and exposed through getRoot, which narrows the ViewBinding return type to
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout dateContainer;
    @NonNull
    public final TextView dateView;
    @NonNull
    public final TextView descView;
    @NonNull
    public final ImageView errorImageView;
    @NonNull
    public final LinearLayout errorPageView;
    @NonNull
    public final TextView errorTextView;
    /**
     * Two fields share the type LifeDetailExpandButtonView, expandBtnView and rewardBtnView, and
     * each is tied to its own id in bind.
     */
    @NonNull
    public final LifeDetailExpandButtonView expandBtnView;
    @NonNull
    public final ConstraintLayout imageContainer;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView joinNumView;
    @NonNull
    public final LinearLayout llContestTop;
    /**
     * Field and id both use the spelling noRaking / no_raking, while the next field and id use
     * noRanking / no_ranking; each R.id name must match the layout entry exactly.
     */
    @NonNull
    public final PatRoundLinearLayout noRakingContainer;
    @NonNull
    public final TextView noRankingText;
    @NonNull
    public final ImageView placeHolderView;
    @NonNull
    public final LinearLayout rankingContainer;
    /**
     * OverlappingHeadView is a class of this app; bind only checks that a view with this id exists
     * and casts it to that type.
     */
    @NonNull
    public final OverlappingHeadView rankingHeadView;
    @NonNull
    public final TextView rankingView;
    @NonNull
    public final LifeDetailExpandButtonView rewardBtnView;
    /**
     * rewardContainer and ruleContainer share the type ExpandConstraintLayout, and
     * rewardExpandLayout and ruleExpandLayout share ExpandView, so their ids can be mixed up
     * without a compile error.
     */
    @NonNull
    public final ExpandConstraintLayout rewardContainer;
    @NonNull
    public final ExpandView rewardExpandLayout;
    @NonNull
    public final TextView rewardTitleView;
    /**
     * rewardView is a LinearLayout while rewardTitleView is a TextView; bind looks up
     * reward_title_view before reward_view.
     */
    @NonNull
    public final LinearLayout rewardView;
    @NonNull
    public final ExpandConstraintLayout ruleContainer;
    @NonNull
    public final ExpandView ruleExpandLayout;
    @NonNull
    public final TextView ruleTitleView;
    @NonNull
    public final TextView ruleView;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final TextView topicView;
    @NonNull
    public final ConstraintLayout winnerContainer;
    @NonNull
    public final ImageView winnerImageView;
    /**
     * Last field and last lookup, so this id is the one reported when every other view exists but
     * this one does not.
     */
    @NonNull
    public final TextView winnerTitleView;

    /**
     * Private so that instances come only from bind, which ensures each argument is non-null and
     * of the declared type; the constructor does no checking of its own.
     */
    private ContestRankingBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout dateContainer,
                                  @NonNull TextView dateView, @NonNull TextView descView, @NonNull ImageView errorImageView,
                                  @NonNull LinearLayout errorPageView, @NonNull TextView errorTextView, @NonNull LifeDetailExpandButtonView expandBtnView,
                                  @NonNull ConstraintLayout imageContainer, @NonNull ImageView imageView, @NonNull TextView joinNumView,
                                  @NonNull LinearLayout llContestTop, @NonNull PatRoundLinearLayout noRakingContainer,
                                  @NonNull TextView noRankingText, @NonNull ImageView placeHolderView,
                                  @NonNull LinearLayout rankingContainer, @NonNull OverlappingHeadView rankingHeadView,
                                  @NonNull TextView rankingView, @NonNull LifeDetailExpandButtonView rewardBtnView,
                                  @NonNull ExpandConstraintLayout rewardContainer, @NonNull ExpandView rewardExpandLayout,
                                  @NonNull TextView rewardTitleView, @NonNull LinearLayout rewardView,
                                  @NonNull ExpandConstraintLayout ruleContainer, @NonNull ExpandView ruleExpandLayout,
                                  @NonNull TextView ruleTitleView, @NonNull TextView ruleView, @NonNull TextView statusView,
                                  @NonNull TextView topicView, @NonNull ConstraintLayout winnerContainer,
                                  @NonNull ImageView winnerImageView, @NonNull TextView winnerTitleView) {
        // Plain assignments in declaration order; no listener, tag or layout change is made on any
        // view.
        this.rootView = rootView;
        this.dateContainer = dateContainer;
        this.dateView = dateView;
        this.descView = descView;
        this.errorImageView = errorImageView;
        this.errorPageView = errorPageView;
        this.errorTextView = errorTextView;
        this.expandBtnView = expandBtnView;
        this.imageContainer = imageContainer;
        this.imageView = imageView;
        this.joinNumView = joinNumView;
        this.llContestTop = llContestTop;
        this.noRakingContainer = noRakingContainer;
        this.noRankingText = noRankingText;
        this.placeHolderView = placeHolderView;
        this.rankingContainer = rankingContainer;
        this.rankingHeadView = rankingHeadView;
        this.rankingView = rankingView;
        this.rewardBtnView = rewardBtnView;
        this.rewardContainer = rewardContainer;
        this.rewardExpandLayout = rewardExpandLayout;
        this.rewardTitleView = rewardTitleView;
        this.rewardView = rewardView;
        this.ruleContainer = ruleContainer;
        this.ruleExpandLayout = ruleExpandLayout;
        this.ruleTitleView = ruleTitleView;
        this.ruleView = ruleView;
        this.statusView = statusView;
        this.topicView = topicView;
        this.winnerContainer = winnerContainer;
        this.winnerImageView = winnerImageView;
        this.winnerTitleView = winnerTitleView;
    }

    /**
     * Returns the field holding the FrameLayout that bind received and cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Expects an already inflated view whose root is a FrameLayout and whose descendants carry all
     * thirty-one ids. Each step first stores in id the id it is about to search for, then calls
     * ViewBindings.findChildViewById and goes deeper only on a non-null result. The first null
     * leaves that id in place, and control drops out of every enclosing if to the throw, so
     * lookups after a missing view are never made.
     */
    @NonNull
    public static ContestRankingBinding bind(@NonNull View rootView) {
        // id starts at the first lookup's id and is reassigned before each later lookup, so the
        // throw can name whichever view was missing.
        int id = R.id.date_container;
        // findChildViewById searches the descendants of rootView, and its generic result is cast
        // to the local's type. A view with this id but another class therefore raises
        // ClassCastException instead of reaching the null check. If several descendants share an
        // id, the first child subtree holding it supplies the view.
        LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, R.id.date_container);
        if (dateContainer != null) {
            id = R.id.date_view;
            // Worked case: if date_container is found but no descendant has id date_view, id
            // equals R.id.date_view when this check fails. The exception names date_view, and none
            // of the twenty-nine later ids are searched.
            TextView dateView = ViewBindings.findChildViewById(rootView, R.id.date_view);
            if (dateView != null) {
                id = R.id.desc_view;
                TextView descView = ViewBindings.findChildViewById(rootView, R.id.desc_view);
                if (descView != null) {
                    id = R.id.error_image_view;
                    ImageView errorImageView = ViewBindings.findChildViewById(rootView, R.id.error_image_view);
                    if (errorImageView != null) {
                        id = R.id.error_page_view;
                        // The lookups follow the alphabetical order of the id names. Reordering
                        // them changes only which view is reported first when several are absent.
                        LinearLayout errorPageView = ViewBindings.findChildViewById(rootView, R.id.error_page_view);
                        if (errorPageView != null) {
                            id = R.id.error_text_view;
                            TextView errorTextView = ViewBindings.findChildViewById(rootView, R.id.error_text_view);
                            if (errorTextView != null) {
                                id = R.id.expand_btn_view;
                                LifeDetailExpandButtonView expandBtnView = ViewBindings.findChildViewById(rootView, R.id.expand_btn_view);
                                if (expandBtnView != null) {
                                    id = R.id.image_container;
                                    // image_container is searched before image_view, so if both
                                    // are missing only image_container is named.
                                    ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, R.id.image_container);
                                    if (imageContainer != null) {
                                        id = R.id.image_view;
                                        ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
                                        if (imageView != null) {
                                            id = R.id.join_num_view;
                                            TextView joinNumView = ViewBindings.findChildViewById(rootView, R.id.join_num_view);
                                            if (joinNumView != null) {
                                                id = R.id.ll_contest_top;
                                                // ll_contest_top is the eleventh of thirty-one
                                                // lookups; reaching it means the ten before it all
                                                // resolved.
                                                LinearLayout llContestTop = ViewBindings.findChildViewById(rootView, R.id.ll_contest_top);
                                                if (llContestTop != null) {
                                                    id = R.id.no_raking_container;
                                                    // Typed as PatRoundLinearLayout, a library widget
                                                    // class; a plain LinearLayout under this id would
                                                    // fail the cast.
                                                    PatRoundLinearLayout noRakingContainer = ViewBindings.findChildViewById(rootView, R.id.no_raking_container);
                                                    if (noRakingContainer != null) {
                                                        id = R.id.no_ranking_text;
                                                        TextView noRankingText = ViewBindings.findChildViewById(rootView, R.id.no_ranking_text);
                                                        if (noRankingText != null) {
                                                            id = R.id.place_holder_view;
                                                            // One of four ImageView fields; bind tells them
                                                            // apart only by id.
                                                            ImageView placeHolderView = ViewBindings.findChildViewById(rootView, R.id.place_holder_view);
                                                            if (placeHolderView != null) {
                                                                id = R.id.ranking_container;
                                                                LinearLayout rankingContainer = ViewBindings.findChildViewById(rootView, R.id.ranking_container);
                                                                if (rankingContainer != null) {
                                                                    id = R.id.ranking_head_view;
                                                                    OverlappingHeadView rankingHeadView = ViewBindings.findChildViewById(rootView, R.id.ranking_head_view);
                                                                    if (rankingHeadView != null) {
                                                                        id = R.id.ranking_view;
                                                                        TextView rankingView = ViewBindings.findChildViewById(rootView, R.id.ranking_view);
                                                                        if (rankingView != null) {
                                                                            id = R.id.reward_btn_view;
                                                                            // Uses the same view class as expandBtnView, but
                                                                            // each id is searched separately, so a layout
                                                                            // providing only one of the two stops here or
                                                                            // earlier.
                                                                            LifeDetailExpandButtonView rewardBtnView = ViewBindings.findChildViewById(rootView, R.id.reward_btn_view);
                                                                            if (rewardBtnView != null) {
                                                                                id = R.id.reward_container;
                                                                                ExpandConstraintLayout rewardContainer = ViewBindings.findChildViewById(rootView, R.id.reward_container);
                                                                                if (rewardContainer != null) {
                                                                                    id = R.id.reward_expand_layout;
                                                                                    ExpandView rewardExpandLayout = ViewBindings.findChildViewById(rootView, R.id.reward_expand_layout);
                                                                                    if (rewardExpandLayout != null) {
                                                                                        id = R.id.reward_title_view;
                                                                                        TextView rewardTitleView = ViewBindings.findChildViewById(rootView, R.id.reward_title_view);
                                                                                        if (rewardTitleView != null) {
                                                                                            id = R.id.reward_view;
                                                                                            LinearLayout rewardView = ViewBindings.findChildViewById(rootView, R.id.reward_view);
                                                                                            if (rewardView != null) {
                                                                                                id = R.id.rule_container;
                                                                                                ExpandConstraintLayout ruleContainer = ViewBindings.findChildViewById(rootView, R.id.rule_container);
                                                                                                if (ruleContainer != null) {
                                                                                                    id = R.id.rule_expand_layout;
                                                                                                    // rule_expand_layout is the twenty-fourth lookup and
                                                                                                    // sits inside twenty-three enclosing null checks,
                                                                                                    // one for each earlier lookup.
                                                                                                    ExpandView ruleExpandLayout = ViewBindings.findChildViewById(rootView, R.id.rule_expand_layout);
                                                                                                    if (ruleExpandLayout != null) {
                                                                                                        id = R.id.rule_title_view;
                                                                                                        TextView ruleTitleView = ViewBindings.findChildViewById(rootView, R.id.rule_title_view);
                                                                                                        if (ruleTitleView != null) {
                                                                                                            id = R.id.rule_view;
                                                                                                            TextView ruleView = ViewBindings.findChildViewById(rootView, R.id.rule_view);
                                                                                                            if (ruleView != null) {
                                                                                                                id = R.id.status_view;
                                                                                                                TextView statusView = ViewBindings.findChildViewById(rootView, R.id.status_view);
                                                                                                                if (statusView != null) {
                                                                                                                    id = R.id.topic_view;
                                                                                                                    TextView topicView = ViewBindings.findChildViewById(rootView, R.id.topic_view);
                                                                                                                    if (topicView != null) {
                                                                                                                        id = R.id.winner_container;
                                                                                                                        // A second plain ConstraintLayout field next to
                                                                                                                        // imageContainer; the two are told apart only by id.
                                                                                                                        ConstraintLayout winnerContainer = ViewBindings.findChildViewById(rootView, R.id.winner_container);
                                                                                                                        if (winnerContainer != null) {
                                                                                                                            id = R.id.winner_image_view;
                                                                                                                            ImageView winnerImageView = ViewBindings.findChildViewById(rootView, R.id.winner_image_view);
                                                                                                                            if (winnerImageView != null) {
                                                                                                                                id = R.id.winner_title_view;
                                                                                                                                TextView winnerTitleView = ViewBindings.findChildViewById(rootView, R.id.winner_title_view);
                                                                                                                                if (winnerTitleView != null) {
                                                                                                                                    // Reached only when all thirty-one lookups
                                                                                                                                    // succeeded. The root cast is unconditional, so a
                                                                                                                                    // root that is not a FrameLayout throws
                                                                                                                                    // ClassCastException here, after every child lookup
                                                                                                                                    // has passed. Arguments follow the constructor's
                                                                                                                                    // parameter list, which uses the same alphabetical
                                                                                                                                    // order as the lookups.
                                                                                                                                    return new ContestRankingBinding((FrameLayout) rootView, dateContainer, dateView, descView, errorImageView, errorPageView, errorTextView, expandBtnView, imageContainer
                                                                                                                                            , imageView, joinNumView, llContestTop, noRakingContainer, noRankingText, placeHolderView, rankingContainer, rankingHeadView, rankingView, rewardBtnView, rewardContainer, rewardExpandLayout, rewardTitleView, rewardView
                                                                                                                                            , ruleContainer, ruleExpandLayout, ruleTitleView, ruleView, statusView, topicView, winnerContainer, winnerImageView, winnerTitleView);
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached whenever any lookup returned null, so bind never returns a partially filled
        // binding. getResourceName gives the name in package:type/entry form, so a missing
        // rule_view produces a message ending in id/rule_view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
