/*
 * Shows the collection list screen. After the layout is set, initData builds a
 * CollectionListController and has it style the toolbar. It then fills beanList and hands the list
 * views and beanList to the controller, which passes them on to CollectionListPresenter. The
 * activity is also the CollectionListView that the controller reports back to.
 */
package cn.dalravia.lqt.mvp.collection.list;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dalravia.lqt.data.beans.BaseBean;
import cn.dalravia.lqt.mvp.adapter.CollectionListAdapter;
import cn.dalravia.lqt.mvp.base.BaseActivity;
import cn.dalravia.lqt.weight.MyToolBarView;

import com.renvitro.apps.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectionListActivity extends BaseActivity implements CollectionListView {

    /**
     * 控制器对象
     */
    private CollectionListController controller;

    /**
     * 下拉刷新布局fragment_ptr_collection
     */
    @BindView(R.id.fragment_ptr_collection)
    PtrClassicFrameLayout fragmentPtrCollection;
    /**
     * 工具条
     */
    @BindView(R.id.my_tb_collection)
    MyToolBarView myTbCollection;
    /**
     * 本地列表rvCollectionList
     */
    @BindView(R.id.rv_collection_list)
    RecyclerView rvCollectionList;
    /**
     * 数据list
     */
    private List<BaseBean> beanList = new ArrayList<>();
    /**
     * 适配器
     */
    private CollectionListAdapter adapter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_cn_collection_list);
    }

    @Override
    protected void initData() {

        // The activity is passed twice: once as the Activity used for resources, finishing and
        // navigation, and once as the view that receives showData and showMessage.
        controller = new CollectionListController(this, this);
        controller.setupToolbar(myTbCollection);
        // loadData runs before setupList, so beanList already holds its entries when the presenter
        // builds a new adapter over it.
        loadData();
        controller.setupList(rvCollectionList, fragmentPtrCollection, adapter, beanList);

    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Clearing first keeps a repeated call from growing the list. The loop then adds the one
        // bean instance 18 times, giving 18 entries that all refer to the same object.
        beanList.clear();
        BaseBean bean = new BaseBean();
        for (int i = 0; i < 18; i++) {
            beanList.add(bean);
        }
    }

    /**
     * The controller forwards its showData and showMessage calls here, and both bodies are empty.
     */
    @Override
    public void showData(Object o) {

    }

    @Override
    public void showMessage(String title, String message) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the three @BindView fields. Each id must exist in the content view, or the
        // generated binding throws.
        ButterKnife.bind(this);
    }
}
