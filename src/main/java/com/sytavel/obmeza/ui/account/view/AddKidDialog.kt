/*
 * Collects a child's name, gender, birthday and relationship in a bottom sheet, then either
 * creates a new child record or updates an existing one through the account service. When a
 * BabyInfo is passed in, loadBabyInfo copies its fields into the dialog's own state, and a
 * non-zero babyId then sends the confirm tap to the update request instead of the add request.
 * Each input handler writes one state field and calls updateConfirmEnabled, so the confirm button
 * follows the current state. State is saved in onSaveInstanceState and read back in onCreate,
 * which also stores the host activity that both requests need for lifecycle binding and their
 * observer. On success the listener is told, a BabyInfoChangedEvent is posted on RxBus, and the
 * progress dialog and the sheet both close.
 */
package com.sytavel.obmeza.ui.account.view

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.selvenor.base.BaseAct
import com.selvenor.rxbus.RxBus
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.NothingBean
import com.sytavel.obmeza.config.AppLocalConfig
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.databinding.AccountDialogAddKidBinding
import com.sytavel.obmeza.network.retrofit.base.BaseObserver
import com.sytavel.obmeza.ui.account.bean.BirthdayResponse
import com.sytavel.obmeza.ui.newcomer.adapter.KidRelationShipAdapter
import com.sytavel.obmeza.ui.newcomer.bean.RelationShipBean
import com.sytavel.obmeza.utils.Util
import com.obmeza.lib_patui.dialog.PatBottomSheetDialogFragment
import com.obmeza.lib_patui.utils.TextStyleUtils
import com.obmeza.lib_patui.utils.ViewUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import event.BabyInfoChangedEvent
import api2.ApiServices
import app.ui.NumberFormatter
import widget.LoadingDialog

/**
 * A null babyInfo means add mode. extra is sent only with the add request, and it is kept across
 * recreation together with the form fields.
 */
class AddKidDialog(private var babyInfo: BirthdayResponse.BabyInfo? = null, private var extra: String? = "") : PatBottomSheetDialogFragment() {

    private lateinit var mActivity: BaseAct
    private lateinit var binding: AccountDialogAddKidBinding
    /**
     * Screen height minus 100 design dp, returned by getMaxHeight as the sheet's height limit.
     */
    private val dialogHeight: Int = Util.getScreenHeight() - ViewUtils.designDpToPx(100f)
    private var progressDialog: LoadingDialog? = null

    /**
     * Zero means there is no existing record; onSubmitClick uses this to choose between addBaby
     * and updateBaby.
     */
    private var babyId: Int = 0
    private var babyName = ""
    /**
     * Valid values are 0, 1 and 2, one for each gender option view. The default of 1 selects
     * genderOneCheck.
     */
    private var gender: Int = 1
    private var birthday = ""
    /**
     * One-based: it equals the relation list position plus one, so the first entry gives 1.
     */
    private var relationshipType = 1
    private lateinit var mRelationShipAdapter: KidRelationShipAdapter
    private var listener: AddKidListener? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null

    override fun getCornerRadius(): Int = ViewUtils.designDpToPx(13f)

    override fun getMaxHeight(): Int = this.dialogHeight

    companion object

    interface AddKidListener {
        fun onKidAdded(success: Boolean, response: BirthdayResponse?)
        fun onKidUpdated(success: Boolean)
    }

    fun setListener(listener: AddKidListener) {
        this.listener = listener
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        this.dismissListener = listener
    }

    /**
     * True when there is no dialog or it is not showing. The network callbacks check it so they do
     * no UI work after the sheet has closed.
     */
    fun isDialogDismissed(): Boolean {
        return dialog == null || !dialog!!.isShowing
    }

    fun showProgress() {
        // fails early if onCreate has not attached the host activity yet
        mActivity
        if (isDialogDismissed()) {
            return
        }
        // The progress dialog is created once and then reused. It is shown only if it is not
        // already showing, and it is made non-dismissible on every call.
        if (progressDialog == null) {
            progressDialog = LoadingDialog(requireContext(), R.style.promptDlg_without_bg)
        }
        if (progressDialog?.isShowing == false) {
            progressDialog?.show()
        }
        progressDialog?.setDismissible(false)
    }

    /**
     * Hides only the progress dialog; callers that also want the sheet closed call dismiss()
     * separately.
     */
    fun dismissDialog() {
        progressDialog?.let {
            it.dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyMinDialogWidth)
        // The host must be a BaseAct; any other activity makes this cast throw ClassCastException.
        mActivity = requireActivity() as BaseAct
        // The keys match onSaveInstanceState. This runs before onCreateView, so when babyInfo is
        // null, loadBabyInfo keeps these restored values. extra takes the stored value even if
        // that value is null.
        savedInstanceState?.let {
            babyId = it.getInt("babyId", babyId)
            babyName = it.getString("babyName") ?: babyName
            gender = it.getInt("gender", gender)
            birthday = it.getString("birthday") ?: birthday
            relationshipType = it.getInt("relationshipType", relationshipType)
            extra = it.getString("extra")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("babyId", babyId)
        outState.putString("babyName", babyName)
        outState.putInt("gender", gender)
        outState.putString("birthday", birthday)
        outState.putInt("relationshipType", relationshipType)
        outState.putString("extra", extra)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(inflater, R.layout.account_dialog_add_kid, null, false)
        // The adapter is set up first because loadBabyInfo calls refreshRelationSelection, which
        // reads the lateinit mRelationShipAdapter.
        setupRelationList()
        bindNameWatcher()
        bindClickListeners()
        loadBabyInfo()
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The external dismiss listener runs after the base DialogFragment handling.
        dismissListener?.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both window settings are skipped when there is no dialog or window.
        dialog?.window?.let {
            it.setWindowAnimations(R.style.DlgAnimation)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
    }

    private fun bindClickListeners() {
        binding.closeButton.setOnClickListener { onCloseClick() }
        binding.genderOneOption.setOnClickListener { onGenderOneClick() }
        binding.genderZeroOption.setOnClickListener { onGenderZeroClick() }
        binding.genderTwoOption.setOnClickListener { onGenderTwoClick() }
        binding.birthdayOption.setOnClickListener { onBirthdayClick() }
        binding.confirmButton.setOnClickListener { onSubmitClick() }
    }

    private fun bindNameWatcher() {
        binding.nameInput.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every edit stores the full text and re-checks the confirm button. A null Editable is
            // ignored.
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    babyName = it.toString()
                    updateConfirmEnabled()
                }
            }
        })
    }

    private fun onGenderZeroClick() {
        // The tap is ignored when Util.isDebouncedShort reports true; the other option and
        // birthday handlers use the same check.
        if (Util.isDebouncedShort()) {
            return
        }
        gender = 0
        updateGenderSelection()
    }

    private fun onGenderOneClick() {
        if (Util.isDebouncedShort()) {
            return
        }
        gender = 1
        updateGenderSelection()
    }

    private fun onGenderTwoClick() {
        if (Util.isDebouncedShort()) {
            return
        }
        gender = 2
        updateGenderSelection()
    }

    private fun updateGenderSelection() {
        // Exactly one check view ends up selected for 0, 1 or 2. Any other gender value, for
        // example from babyInfo, leaves all three views unchanged.
        when (gender) {
            0 -> {
                binding.genderOneCheck.isSelected = false
                binding.genderZeroCheck.isSelected = true
                binding.genderTwoCheck.isSelected = false
            }
            1 -> {
                binding.genderOneCheck.isSelected = true
                binding.genderZeroCheck.isSelected = false
                binding.genderTwoCheck.isSelected = false
            }
            2 -> {
                binding.genderOneCheck.isSelected = false
                binding.genderZeroCheck.isSelected = false
                binding.genderTwoCheck.isSelected = true
            }
        }
        updateConfirmEnabled()
    }

    private fun onBirthdayClick() {
        if (Util.isDebouncedShort()) {
            return
        }
        showBirthdayPicker()
    }

    private fun onCloseClick() {
        if (isDialogDismissed()) {
            return
        }
        dismiss()
    }

    /**
     * A tap that passes the debounce check adds when babyId is 0 and updates otherwise.
     */
    private fun onSubmitClick() {
        if (!Util.isDebouncedShort()) {
            if (babyId == 0) {
                addBaby()
            } else {
                updateBaby()
            }
        }
    }

    private fun setupRelationList() {
        // Four fixed entries. Their order defines relationshipType values 1 to 4.
        val relations = ArrayList<RelationShipBean>()
        relations.add(RelationShipBean(getString(R.string.relation_parents)))
        relations.add(RelationShipBean(getString(R.string.relation_grandparents)))
        relations.add(RelationShipBean(getString(R.string.relation_aunts)))
        relations.add(RelationShipBean(getString(R.string.relation_others)))
        mRelationShipAdapter = KidRelationShipAdapter()
        mRelationShipAdapter.setList(relations)
        val mManager = FlexboxLayoutManager(context)
        mManager.flexDirection = FlexDirection.ROW
        mManager.flexWrap = FlexWrap.WRAP
        binding.relationList.layoutManager = mManager
        binding.relationList.adapter = mRelationShipAdapter
        mRelationShipAdapter.setOnItemClickListener { adapter, view, position ->
            mRelationShipAdapter.data.forEachIndexed { index, relationShipBean ->
                relationShipBean?.setSelected(index == position)
            }
            mRelationShipAdapter.notifyDataSetChanged()
            // Selects only the tapped item. Tapping the third entry (position 2), for example,
            // sets relationshipType to 3.
            relationshipType = position + 1
            updateConfirmEnabled()
        }
    }

    private fun showBirthdayPicker() {
        context?.let {
            // The picker opens with the current birthday. The callback value must be non-null,
            // because !! throws otherwise.
            ChooseKidBirthdayDialog(it, birthday, false)
                    .showWithListener(childFragmentManager, "") { calendar ->
                        birthday = calendar!!
                        populateBirthdayFields()
                        updateConfirmEnabled()
                    }
        }
    }

    private fun populateBirthdayFields() {
        // Expects "year-month-day" optionally followed by a space and a time. For example,
        // "2020-03-07 08:00" splits to "2020-03-07" and then to three parts. A date without
        // exactly three parts leaves the views untouched, and a non-numeric part makes toInt
        // throw.
        if (birthday.isNotEmpty()) {
            val dateTime = birthday.split(" ")
            if (dateTime.isNotEmpty()) {
                val date = dateTime[0]
                val dateSplit = date.split("-")
                if (dateSplit.size == 3) {
                    val year = dateSplit[0].toInt()
                    val month = dateSplit[1].toInt()
                    val day = dateSplit[2].toInt()
                    binding.monthText.isSelected = true
                    binding.dayText.isSelected = true
                    binding.yearText.isSelected = true
                    TextStyleUtils.setDefaultStyle16(binding.monthText)
                    TextStyleUtils.setDefaultStyle16(binding.dayText)
                    TextStyleUtils.setDefaultStyle16(binding.yearText)
                    binding.monthText.text = formatTwoDigits(NumberFormatter.parseIntSafe(month.toString()))
                    binding.dayText.text = formatTwoDigits(NumberFormatter.parseIntSafe(day.toString()))
                    binding.yearText.text = formatTwoDigits(NumberFormatter.parseIntSafe(year.toString()))
                }
            }
        }
    }

    private fun refreshRelationSelection() {
        // Selects index relationshipType - 1, so type 1 selects index 0. A value outside 1 to 4
        // selects nothing.
        mRelationShipAdapter.data.forEachIndexed { index, relationShipBean ->
            relationShipBean?.setSelected(index == relationshipType - 1)
        }
        mRelationShipAdapter.notifyDataSetChanged()
    }

    private fun loadBabyInfo() {
        // The state is overwritten only when babyInfo exists. The views below are filled either
        // way, so defaults or restored values also show. With the defaults, name and birthday are
        // empty and confirm starts disabled.
        babyInfo?.let {
            babyId = it.id
            babyName = it.name
            gender = it.gender
            birthday = it.birthday
            relationshipType = it.relationship_type
        }
        binding.nameInput.setText(babyName)
        updateGenderSelection()
        populateBirthdayFields()
        refreshRelationSelection()
        updateConfirmEnabled()
    }

    private fun updateBaby() {
        // fails early if onCreate has not attached the host activity yet
        mActivity
        showProgress()
        // Sends babyId along with the form fields. bindUntilEvent disposes the request when the
        // activity reaches DESTROY.
        val update = ApiServices.getAccountService().updateNewBaby(babyId, babyName, gender, birthday, relationshipType)
                .compose(mActivity.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
        update
                .subscribe(object : BaseObserver<NothingBean>(mActivity) {
                    override fun onResponse(bean: NothingBean?) {
                        // When the sheet is already gone, the callback does nothing.
                        if (isDialogDismissed()) {
                            return
                        }
                        listener?.onKidUpdated(true)
                        RxBus.getInstance().post(BabyInfoChangedEvent())
                        dismissDialog()
                        dismiss()
                    }

                    // On failure the listener is not called; only the progress dialog is hidden,
                    // and the sheet stays open.
                    override fun onErrors(e: Throwable) {
                        if (isDialogDismissed()) {
                            return
                        }
                        dismissDialog()
                    }
                })
    }

    private fun addBaby() {
        // Without a stored activity this returns without showing progress or sending anything.
        if (!::mActivity.isInitialized) return
        showProgress()
        val add = ApiServices.getAccountService().addNewBaby(babyName, gender, birthday, relationshipType, extra)
                .compose(mActivity.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
        add.subscribe(object : BaseObserver<BirthdayResponse>(mActivity) {
            override fun onResponse(bean: BirthdayResponse?) {
                if (isDialogDismissed()) {
                    return
                }
                // Both the local config flag and has_baby on the shared user info are set before
                // the listener and RxBus hear of the new record.
                AppLocalConfig.getInstance().setNewProfile(1)
                ObmezaApplication.getInstance().userInfo.has_baby = 1
                listener?.onKidAdded(true, bean)
                RxBus.getInstance().post(BabyInfoChangedEvent())
                dismissDialog()
                dismiss()
            }

            override fun onErrors(e: Throwable) {
                if (isDialogDismissed()) {
                    return
                }
                // Unlike an update error, an add error is reported to the listener, as false with
                // a null response.
                listener?.onKidAdded(false, null)
                dismissDialog()
            }
        })
    }

    private fun updateConfirmEnabled() {
        // Gender and relationship always hold a value, so only name and birthday are checked. A
        // name made only of spaces still counts as non-empty.
        binding.confirmButton.isEnabled = babyName.isNotEmpty() && birthday.isNotEmpty()
    }

    fun formatTwoDigits(value: Int): String {
        // Locale.US keeps ASCII digits whatever the device locale. Values are padded to at least
        // two digits, so 3 becomes "03", 12 stays "12" and 2020 stays "2020".
        return String.format(java.util.Locale.US, "%02d", value)
    }
}
