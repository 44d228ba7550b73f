/*
 * Lets the user set a height on a ruler and a weight in a text field, switch between metric and
 * imperial units, and save both through SizeConverterViewModel. Arguments are read in onAttach,
 * views are built and wired in onCreateView, and the view model is created and observed in
 * onActivityCreated, so the listeners set in bindViews depend on viewModel being assigned before
 * they fire. Switching units converts both shown values through the view model. When the view
 * model reports a save, the host finishes with RESULT_OK, first posting SizeChangedEvent and
 * opening RecommendedSizeActivity when no figure id was given.
 */
package com.sytavel.obmeza.ui.productdetail.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.selvenor.base.BaseAct
import com.selvenor.base.BaseFrg
import page.PageUri as IPageUri
import com.selvenor.rxbus.RxBus
import callback.Callback2
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.FragmentCustomizeSizeBinding
import com.sytavel.obmeza.ui.productdetail.RecommendedSizeActivity
import com.sytavel.obmeza.utils.DensityUtils
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import com.obmeza.lib_patui.widget.RulerView
import event.SizeChangedEvent
import app.track.TrackDispatcher
import parsing.parseFloatSafe
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import org.json.JSONObject

class CustomizeSizeFragment : BaseFrg() {

    /**
     * Unit preset from the arguments: 1 and 2 pick the switch's starting state in setupRuler, and
     * any other value leaves the switch unchanged.
     */
    private var sizeType : Int? = null
    /**
     * Starting height and weight from the arguments; null leaves the ruler at its default and the
     * weight field empty, with Continue disabled.
     */
    private var heightSize : BigDecimal? = null
    private var weightSize : BigDecimal? = null
    /**
     * Null when the argument is absent or -1; null also picks the post-save path in
     * observeViewModel.
     */
    private var figureId : Int? = null
    private var productId : Long? = null

    companion object Factory{
        fun create() = CustomizeSizeFragment()
    }

    private lateinit var binding : FragmentCustomizeSizeBinding

    private lateinit var viewModel: SizeConverterViewModel

    /**
     * The code treats 2 as imperial (inches and lbs) and any other value as cm and kg.
     */
    private val unitType : Int
        get() = binding.unitSwitch.danWei

    private fun getUnitText(height : Boolean) : String = binding.unitSwitch.getDanWeiText(height)

    private fun observeViewModel() {
        // Acts only on true, and only while the page is alive, so false or late values never close
        // the host.
        viewModel.getSaved().observe(viewLifecycleOwner) {
            if (it == true && !isPageDestroyed()) {
                getHostActivity()?.run {

                    // With a figure id the caller only gets RESULT_OK; without one, listeners are
                    // told the size changed and the recommendation screen opens before finishing.
                    if (figureId != null) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        RxBus.getInstance().post(SizeChangedEvent())
                        // productId falls back to 0 when unset.
                        RecommendedSizeActivity.start(this, productId ?: 0.toLong(), null)

                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    private fun bindViews() {

        // On a unit change the ruler label switches first, then the weight and the height are
        // converted from the old unit into the one now selected.
        binding.unitSwitch.onTabSelected = Callback2 {
            binding.heightRuler.setUnit(getUnitText(true))
            updateInputValue(unitType == 2)
            updateRulerValue(unitType == 2)
        }

        weightSize?.run {
            binding.weightInput.setText(toString())
        }

        // Each ruler move truncates the value to one decimal for display, e.g. 170.46 shows as
        // 170.4 and 170.0 as 170, and enables Continue only if a weight is typed.
        binding.heightRuler.setOnValueChangedListener {
            val numberFormat = DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US))
            numberFormat.roundingMode = RoundingMode.DOWN
            binding.heightText.text = numberFormat.format(it) + " " + getUnitText(true)
            val hasWeight = !TextUtils.isEmpty(binding.weightInput.getText())
            binding.continueButton.isEnabled = hasWeight
            binding.continueButton.text = if (hasWeight) {
                getString(R.string.save_and_continue)
            } else {
                getString(R.string.button_continue)
            }
        }

        // Sends the raw ruler value and the typed weight with the current unit; the outcome comes
        // back through getSaved in observeViewModel.
        binding.continueButton.setOnClickListener {
            viewModel.saveCustomSize(figureId, binding.heightRuler.currentValue.toString(), binding.weightInput.getText(), unitType)

            trackClick("recommend_size_information_page_continue")
        }

        // Starting state: Continue is enabled only when a weight came in the arguments.
        binding.continueButton.isEnabled = weightSize != null

        setupRuler()

        binding.weightInput.setUnit(getUnitText(false))
        binding.weightInput.onTextChangedListener = Callback2 { text ->
            val length = text!!.length
            // An empty field disables Continue and restores its plain label.
            binding.continueButton.isEnabled = length > 0
            binding.continueButton.text = if (length > 0) {
                getString(R.string.save_and_continue)
            } else {
                getString(R.string.button_continue)
            }
        }
    }

    private fun readArguments() {
        arguments?.run {
            // When arguments exist, getInt yields 0 for a missing key, and 0 matches no case in
            // setupRuler.
            sizeType = getInt("BUNDLE_KEY_SIZE_TYPE")
            heightSize = getSerializable("BUNDLE_KEY_HEIGHT_SIZE") as BigDecimal?
            weightSize = getSerializable("BUNDLE_KEY_WEIGHT_SIZE") as BigDecimal?
            run {
                // -1 is the read default, so a stored -1 and an absent value both give null.
                figureId = if (containsKey("BUNDLE_KEY_FIGURE_ID")) {
                    var value: Int? = getInt("BUNDLE_KEY_FIGURE_ID", -1)
                    if (value == -1) {
                        value = null
                    }
                    value
                } else {
                    null
                }
            }
            // A missing key yields 0.
            productId = getLong("BUNDLE_KEY_PRODUCT_ID")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to this fragment; it must be set before any listener from bindViews fires, since
        // those call viewModel.
        viewModel = ViewModelProvider(this).get(SizeConverterViewModel::class.java)
        observeViewModel()
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's context rather than the passed inflater, then wires the
        // views before returning the root.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_customize_size, container, false)
        bindViews()
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Arguments are read here, before onCreateView, so bindViews and setupRuler see the
        // starting values.
        readArguments()
    }

    override fun onContentViewReady(view: View) {
    }

    /**
     * The view is built in onCreateView, so no layout id is returned here.
     */
    override fun getContentLayoutId(): Int {
        return 0
    }

    /**
     * Uses the host's page url when the host implements PageUri, otherwise the simple name of
     * RecommendedSizeFragment.
     */
    override fun getPageUrl(): String {

        getHostActivity().run {
            return when (getHostActivity()) {
                is IPageUri -> {
                    (this as IPageUri).getPageUrl()
                }
                else -> RecommendedSizeFragment::class.java.simpleName
            }
        }
    }

    // 在 inches 与 cm 之间换算刻度值并赋值
    private fun updateRulerValue(isInch : Boolean) {
        // The value is converted through its string form, and the label is then reformatted with
        // the same truncating pattern the ruler listener uses.
        val currentValue = binding.heightRuler.currentValue
        if(isInch){
            binding.heightRuler.setCurrentValue(viewModel.cmToInches(currentValue.toString()).toFloat())
        }else{
            binding.heightRuler.setCurrentValue(viewModel.inchesToCm(currentValue.toString()).toFloat())
        }

        DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US)).apply {
            roundingMode = RoundingMode.DOWN
            binding.heightText.text= format(binding.heightRuler.currentValue) + " " + getUnitText(true)
        }
    }

    private fun updateInputValue(isLbs: Boolean) {
        // The field text is read in the other unit, e.g. when isLbs is true it is treated as kg
        // and converted to lbs.
        val weightValue : String = if (isLbs) {
            viewModel.kgToLbs(binding.weightInput.getText()).toString()
        } else {
            viewModel.lbsToKg(binding.weightInput.getText()).toString()
        }

        // Only a positive result replaces the text, so an empty or unparsable field stays as
        // typed; the unit label is updated either way.
        if (weightValue.parseFloatSafe() > 0) {
            binding.weightInput.setText(weightValue)
        }
        binding.weightInput.setUnit(getUnitText(false))
    }

    private fun setupRuler() {
        // The switch is set before the ruler so that getUnitText below returns the preset unit.
        sizeType?.run {
            when(this){
                1 -> binding.unitSwitch.initStatus(false)
                2 -> binding.unitSwitch.initStatus(true)
            }
        }

        // The ruler spans 2000 ticks from 0, with a major tick every 5 and 12 dp between ticks.
        val rulerConfig = RulerView.RulerConfig()
        rulerConfig.startIndex = 0
        rulerConfig.tickCount = 2000
        rulerConfig.trailingOffset = 0
        rulerConfig.ticksPerMajor = 5
        rulerConfig.padding = 1
        rulerConfig.tickSpacing = DensityUtils.dpToPx(12f)
        rulerConfig.unit = getUnitText(true)
        binding.heightRuler.setRuler(rulerConfig)
        binding.heightRuler.invalidate()

        // Applied after setRuler so the configured range is in place when the starting height is
        // set.
        heightSize?.run {
            binding.heightRuler.setCurrentValue(toFloat())
        }
    }

    private fun trackClick(eventName: String){
        // Tracks only when the context is a BaseAct, sending its page and previous urls with an
        // empty JSON payload.
        if(context is BaseAct){
            val act = context as BaseAct
            TrackDispatcher.trackClick(TrackClickBean(act.getPageUrl(),
                    act.getPreUrl(),
                    eventName,
                    JSONObject()))
        }
    }

}
