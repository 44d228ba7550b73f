/*
 * Shows a vertical list of demo screens and starts the one the user taps. onCreate first makes
 * sure a pre-warmed Flutter engine is cached under "user", then fills MyAdapter with DemoItem
 * entries and attaches it with a LinearLayoutManager. MyAdapter inflates one item_demo row per
 * DemoViewHolder and binds each row by position. Each holder keeps its bound DemoItem and, on a
 * tap, builds an Intent for that item's class. Classes whose simple name starts with
 * "DemoFlutterActivity" also get extras pointing at the cached engine.
 */
package com.sytavel.obmeza.ui.demo

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.RecyclerViewBinding
import com.sytavel.obmeza.databinding.TextBinding
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor

class DemoListActivity : AppCompatActivity() {
    /**
     * Set once in onCreate; every later access uses safe calls because the field is nullable.
     */
    private var binding: RecyclerViewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_demo_list)

        // A new engine is created only when none is cached yet, and stored under the same "user"
        // key that handleClick passes as "cached_engine_id".
        if (!FlutterEngineCache.getInstance().contains("user")) {
            val tempFlutterEngine = FlutterEngine(this)

            // Start executing Dart code to pre-warm the FlutterEngine.
            tempFlutterEngine.navigationChannel.setInitialRoute("user_point")
            // The initial route is set before the Dart entrypoint runs, because Flutter reads the
            // route when Dart starts.
            tempFlutterEngine.dartExecutor.executeDartEntrypoint(
                DartExecutor.DartEntrypoint.createDefault()
            )

            // Cache the pre-warmed FlutterEngine to be used later by FlutterActivity.
            FlutterEngineCache
                .getInstance()
                .put("user", tempFlutterEngine)
        }

        // Rows appear in the order of these add calls. The list is filled before the adapter is
        // attached, so no change notification is needed.
        val adapter = MyAdapter()
        adapter.items.add(DemoItem("字体", FontActivity::class.java))
        adapter.items.add(DemoItem("输入框", PatEditTextActivity::class.java))
        adapter.items.add(DemoItem("开关", PatSwitchActivity::class.java))
        adapter.items.add(DemoItem("活动跳转", CustomJumpActivity::class.java))
        adapter.items.add(DemoItem("视频", VideoPlayTestActivity::class.java))
        adapter.items.add(DemoItem("修改DeviceId", ChangeUIdActivity::class.java))
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Pairs a row label with the Activity class that a tap on the row starts.
     */
    inner class DemoItem(
        val demoName: String,
        val clz: Class<*>
    )

    inner class DemoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Binds to the item_demo root inflated in onCreateViewHolder; the result is nullable, so
         * writes go through safe calls.
         */
        private val binding = DataBindingUtil.bind<TextBinding>(itemView)
        private var position: Int = 0
        private var item: DemoItem? = null

        /**
         * The listener is set once per holder and reads item at click time, so a recycled holder
         * starts whatever item it was bound to last.
         */
        init {
            itemView.setOnClickListener {
                handleClick(it)
            }
        }

        private fun handleClick(view: View) {
            // Does nothing when the holder was bound with a null item.
            val toActivity = item?.clz ?: return
            // Matches on a name prefix, so a class named "DemoFlutterActivityUser" would also take
            // this path.
            if (toActivity.simpleName.startsWith("DemoFlutterActivity")) {
                // Open the Flutter screen on the engine cached in onCreate
                val intent = Intent(itemView.context, toActivity)
                intent.putExtra("cached_engine_id", "user")
                intent.putExtra("route", "user_point")
                // Passing false keeps the engine alive and cached after the Flutter screen closes,
                // so later taps reuse it.
                intent.putExtra("destroy_engine_with_activity", false)
                itemView.context.startActivity(intent)
                return
            }
            val intent = Intent(itemView.context, toActivity)
            itemView.context.startActivity(intent)
        }

        fun bind(pos: Int, item: DemoItem?) {
            this.item = item
            this.position = pos
            binding?.titleText?.text = item?.demoName
            // For example, the fourth row (pos 3) gets the tag "position_3".
            binding?.titleText?.tag = "position_$pos"
        }
    }

    inner class MyAdapter : RecyclerView.Adapter<DemoViewHolder>() {
        val items = ArrayList<DemoItem>()
        override fun onBindViewHolder(holder: DemoViewHolder, position: Int) {
            // getOrNull gives null for an index past the list, and bind then sets the title text
            // to null.
            holder.bind(position, items.getOrNull(position))
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): DemoViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView adds the row view to the list itself.
            val binding =
                DataBindingUtil.inflate<TextBinding>(
                    inflater,
                    R.layout.item_demo, parent, false
                )
            val holder = DemoViewHolder(binding.root)
            return holder
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    companion object
}
