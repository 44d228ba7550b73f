/*
 * Bottom-sheet dialog that lists preference tags as wrapping chips and lets the user toggle them.
 * The tags list passed in is shared with the adapter and changed in place: each tap flips a tag's
 * is_selected flag, redraws that row and re-checks the confirm button. The selection at
 * construction is kept as a string of concatenated names. Confirm stays disabled until the current
 * selection differs from it, unless nothing was selected at first. Confirm hands the same list
 * back through SelectionListener and dismisses.
 */
package com.sytavel.obmeza.ui.account.view

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.NewComerFavoriteResponse
import com.sytavel.obmeza.databinding.ActionListLayoutBinding
import com.sytavel.obmeza.utils.Util
import com.obmeza.lib_patui.dialog.PatBottomSheetDialogFragment
import com.obmeza.lib_patui.utils.ViewUtils

/**
 * is_selected
 * 0 is not selected
 * 1 is selected
 */
class ChoosePreferenceDialog(private val tags: List<NewComerFavoriteResponse.TagBean>? = null) : PatBottomSheetDialogFragment() {

    override fun getCornerRadius(): Int {
        return ViewUtils.designDpToPx(13f)
    }

    override fun getMaxHeight(): Int {
        return heightMax
    }

    /**
     * Snapshot taken at construction, before any toggle, from the tags constructor parameter; it
     * is the baseline that updateConfirmButton compares against.
     */
    private val initialSelection = getSelectedNames()
    /**
     * Sheet height cap: screen height minus 170 design dp, returned by getMaxHeight.
     */
    private val heightMax = Util.getScreenHeight() - ViewUtils.designDpToPx(170f)
    private lateinit var mUserPreferenceAdapter: UserPreferenceAdapter
    private lateinit var binding: ActionListLayoutBinding
    private var listener: SelectionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MyMinDialogWidth)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(mInflater, R.layout.dlg_choose_preference, null, false)
        bindClickListeners()
        setupRecyclerView()
        updateConfirmButton()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.let {
            it.setWindowAnimations(R.style.DlgAnimation)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun bindClickListeners() {
        binding.image.setOnClickListener { onCancelClicked(it) }
        binding.button.setOnClickListener { onConfirmClicked(it) }
    }

    private fun onCancelClicked(v: View?) {
        dismiss()
    }

    private fun onConfirmClicked(v: View?) {
        // Passes the full list, not just the selected tags; the caller reads is_selected on each
        // bean.
        listener?.onSelected(tags)
        dismiss()
    }

    private fun setupRecyclerView() {
        mUserPreferenceAdapter = UserPreferenceAdapter().also {
            it.setList(tags)
        }
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = mUserPreferenceAdapter

        // Disabling change animations stops notifyItemChanged from cross-fading the chip on each
        // toggle; the cast relies on the animator being a SimpleItemAnimator, as the default one
        // is.
        val animation = binding.recyclerView.itemAnimator as SimpleItemAnimator
        animation.supportsChangeAnimations = false

        mUserPreferenceAdapter.setOnItemClickListener { adapter, view, position ->
            onTagClicked(adapter, view, position)
        }
    }

    private fun onTagClicked(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Positions match tags because the adapter was filled from the same list. A selected tag
        // (1) becomes 0, and any other value, including unset, becomes 1. A null entry is left
        // unchanged, but its row is still refreshed.
        val tagBean: NewComerFavoriteResponse.TagBean? = tags?.get(position)
        if (tagBean != null && tagBean.is_selected == 1) {
            tagBean.is_selected = 0
        } else {
            tagBean?.is_selected = 1
        }
        mUserPreferenceAdapter.notifyItemChanged(position)
        updateConfirmButton()
    }

    fun updateConfirmButton() {
        if (initialSelection.isEmpty()) {
            // default state (no previous selection), enable confirm button
            binding.button.isEnabled = true
        } else {
            // if selection changed from this dialog was opened, enable confirm button
            // else disable the button
            binding.button.isEnabled = initialSelection != getSelectedNames()
        }
    }

    /**
     * Concatenates en_name of every tag with is_selected 1, in list order and with no separator;
     * e.g. selected "Art" and "Music" give "ArtMusic". Null tags or no selection give an empty
     * string, which updateConfirmButton treats as no prior selection.
     */
    fun getSelectedNames(): String {
        var selectedList = ""
        tags?.let {
            for (tag in it) {
                if (tag?.is_selected == 1) {
                    selectedList += tag.en_name
                }
            }
        }
        return selectedList
    }

    interface SelectionListener {
        fun onSelected(selected: List<NewComerFavoriteResponse.TagBean>?)
    }

    fun setSelectionListener(listener: SelectionListener) {
        this.listener = listener
    }
}
