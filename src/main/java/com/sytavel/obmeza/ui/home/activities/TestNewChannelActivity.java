/*
 * Builds a test screen that fills a RecyclerView from a JSON response bundled in the app's assets
 * and draws each row with a React Native view. onCreate reads the asset text, parses it into an
 * HttpStatus, and converts its data part into an IndexResp. That response then parses its modules
 * through a ProductListLoader backed by a stand-alone ModuleListHost. The resulting modules are
 * copied into moduleList, which the adapter reads for both its count and its bindings. Each row's
 * holder serializes its module to JSON and passes it to the React view as a property, skipping the
 * update when the JSON matches the last one bound.
 */
package com.sytavel.obmeza.ui.home.activities;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Consumer;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.ReactRootView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.ActivityTestNewChannelBinding;
import com.sytavel.obmeza.network.retrofit.base.HttpStatus;
import com.sytavel.obmeza.rn.ReactViewFactory;
import com.sytavel.obmeza.ui.home.basic.ProductLoadMoreProvider;
import com.sytavel.obmeza.ui.home.datasource.ModuleListHelper;
import com.sytavel.obmeza.ui.home.datasource.ModuleListHost;
import com.sytavel.obmeza.ui.home.datasource.ProductListLoader;
import com.sytavel.obmeza.ui.home.module.IndexResp;
import com.sytavel.obmeza.ui.home.module.LoadMore;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ProductList;
import com.sytavel.obmeza.ui.home.module.ProductX;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import com.google.gson.reflect.TypeToken;

import com.selvenor.gson.GsonUtils;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseActivityHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TestNewChannelActivity extends AppCompatActivity {


  private ActivityTestNewChannelBinding binding;
  /**
   * Shared by onCreate and the adapter; filled once before the adapter is set and not changed
   * afterward here.
   */
  private final List<ModuleInfo<?>> moduleList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = DataBindingUtil.setContentView(this, R.layout.activity_test_new_channel);

    // Reads the bundled sample response from the assets.
    StringBuffer sb = new StringBuffer();
    // Each line is appended with no separator, so line breaks in the asset are dropped; JSON
    // parsing does not need them.
    InputStream is = null;
    InputStreamReader isr = null;
    BufferedReader br = null;
    try {
      is = getAssets().open("dataList.txt");
      isr = new InputStreamReader(is);
      br = new BufferedReader(isr);
      String line;
      while ((line = br.readLine()) != null) {
        sb.append(line);
      }
    } catch (IOException e) {
      // A read error is only printed; execution continues with whatever sb already holds.
      e.printStackTrace();
    } finally {
      try {
        // The readers are closed outermost first inside one try block, so an IOException from one
        // close skips the closes after it and is then ignored.
        if (br != null)
          br.close();
        if (isr != null)
          isr.close();
        if (is != null)
          is.close();
      } catch (IOException e) {
        // close failures are ignored
      }
    }


    // The response is parsed in two passes: first into the HttpStatus wrapper, then its data part
    // on its own.
    HttpStatus resultDataList = GsonUtils.getGson().fromJson(String.valueOf(sb), new TypeToken<HttpStatus>() {

    }.getType());

    // getData is written back to JSON and parsed again, so its content becomes an IndexResp
    // whatever type the first parse gave it.
    String str = GsonUtils.getGson().toJson(resultDataList.getData());
    IndexResp indexResp =
        GsonUtils.getGson().fromJson(str, new TypeToken<IndexResp>() {
        }.getType());


    // Host handed to the loader. Most queries delegate to BaseActivityHelper with the host itself
    // as the argument, since this here is the anonymous host, not the activity. Page key, title
    // and URL are empty strings, and the module, RecyclerView and layout manager getters return
    // null.
    ModuleListHost moduleListHost = new ModuleListHost() {

      @Override
      public boolean isLoadMoreEnabled() {
        return BaseActivityHelper.isLoadMoreEnabled(this);
      }

      @Override
      public String getTrackKey(int moduleId, int moduleRow, long time) {
        return BaseActivityHelper.getTrackKey(this, moduleId, moduleRow, time);
      }

      @Override
      public String getPageKey() {
        return "";
      }

      @NonNull
      @Override
      public String getPageTitle() {
        return "";
      }

      @Override
      public boolean isFirstPage() {
        return BaseActivityHelper.isFirstPage(this);
      }

      @Override
      public String getSource() {
        return BaseActivityHelper.getSource(this);
      }

      // Title updates are discarded.
      @Override
      public void setTitle(@NonNull String title) {

      }

      @Override
      public boolean isHeaderEnabled() {
        return BaseActivityHelper.isHeaderEnabled(this);
      }

      @Override
      public boolean isRefreshing() {
        return BaseActivityHelper.isRefreshing(this);
      }

      @Nullable
      @Override
      public List<ModuleInfo<?>> getModules() {
        return null;
      }

      @Override
      public String getPageUrl() {
        return "";
      }

      @Nullable
      @Override
      public RecyclerView getRecyclerView() {
        return null;
      }

      @Nullable
      @Override
      public LinearLayoutManager getLayoutManager() {
        return null;
      }

      // Raw List parameter, forwarded unchanged to ModuleListHelper; its name hides the activity's
      // moduleList field.
      @Override
      public void onModulesLoaded(List moduleList) {
        ModuleListHelper.onModulesLoaded(this, moduleList);
      }
    };
    // parseList receives a loader built on that host, with a load-more provider whose loadMore
    // returns null, and a consumer that does nothing with each ProductList.
    indexResp.parseList(new ProductListLoader(moduleListHost, new ProductLoadMoreProvider() {
      @NonNull
      @Override
      public io.reactivex.Observable<LoadMore> loadMore(@NonNull ProductX productX, int to) {

        return null;
      }
    }), new Consumer<ProductList>() {
      @Override
      public void accept(ProductList productList) {

      }
    });

    // getDst is read only after parseList has run, and the order of its entries becomes the row
    // order.
    moduleList.addAll(indexResp.getDst());

    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // No getItemViewType override, so every row has the same view type and each holder is created
    // the same way whatever the module.
    binding.recyclerView.setAdapter(new RecyclerView.Adapter() {

      @Override
      public int getItemCount() {
        return moduleList.size();
      }

      @Override
      public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Holders that are not BasicViewHolder are left unbound; every holder created below is
        // one.
        if (viewHolder instanceof BasicViewHolder) {
          ((BasicViewHolder) viewHolder).onBindViewHolder(position, moduleList.get(position));
        }
      }

      @NonNull
      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type argument i is ignored; each holder wraps a fresh React view created for
        // the component named PPListCell.
        return new BasicViewHolder<Object>(ReactViewFactory.getInstance().createView(viewGroup.getContext(), "PPListCell")) {
          /**
           * Digest of the JSON last bound to this cell; binding is skipped while it stays the same.
           */
          private String lastDigest;

          // Binding stops early when data is null, when the item view is not a ReactRootView, or
          // when the JSON is null.
          @Override
          public void onBindViewHolder(int position, final Object data) {
            final Bundle bdl = new Bundle();

            if (data == null) {
              return;
            }

            if (!(itemView instanceof ReactRootView)) {
              return;
            }

            String json = GsonUtils.getGson().toJson(data);
            if (json == null) {
              return;
            }

            // Example: binding the same module twice gives the same digest, so the second call
            // returns before touching the React view; a recycled holder given another module gets
            // a new digest and is updated.
            String digest = CommonUtils.digest(json);
            if (digest.equals(lastDigest)) {
              return;
            }
            // Recorded before the properties are set, so a later bind with identical JSON is
            // skipped.
            lastDigest = digest;

            // The whole module goes in as one string under the key data and is set as the root
            // view's app properties.
            bdl.putString("data", json);

            ((ReactRootView) itemView).setAppProperties(bdl);
          }
        };
      }
    });
  }

}
