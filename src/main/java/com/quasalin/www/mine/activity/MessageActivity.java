/*
 * Lists messages stored in a local xUtils database in the reverse of the order findAll returns
 * them. The user can mark a message read by tapping it or delete it through a long-press context
 * menu. onCreate fixes the order of work: views and the database handle first, then three sample
 * rows when the table is empty, then loading, then click listeners. Listeners are attached only if
 * loading produced an adapter. A long press records the row and its position in fields that the
 * context-menu handler later uses to delete it from both the database and the adapter.
 */
package com.quasalin.www.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.quasalin.www.ConsumerApp;
import com.quasalin.www.R;
import com.quasalin.www.adapter.MyMessageAdapter;
import com.quasalin.www.base.BaseActivity;
import com.quasalin.www.domain.MyMessage;
import com.quasalin.www.utils.MyToast;
import com.quasalin.www.utils.NetworkConnected;

import java.util.Collections;
import java.util.List;

/**
 * 我的消息界面
 */

public class MessageActivity extends BaseActivity {

    /**
     * Item id of the only context-menu entry, matched in onContextItemSelected.
     */
    private static final int ITEM1 = 1;
    private DbUtils dbUtils;
    private MyMessage myMessage;
    private ImageView imgLeftGo;
    private RecyclerView rv;
    private MyMessageAdapter myMessageAdapter;
    private List<MyMessage> list;
    private int myPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        initView();
        saveData();
        initData();
        myOnclick();

    }

    /**
     * 获取数据
     */
    private void initData() {
        try {
            // If the query throws, list keeps its previous value, null on first run, and the
            // no-messages toast below is shown.
            list = dbUtils.findAll(MyMessage.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        if (list != null && list.size() > 0) {

            // Reverses the loaded list in place before the adapter receives it.
            Collections.reverse(list);
            myMessageAdapter = new MyMessageAdapter(list, MessageActivity.this);
            rv.setAdapter(myMessageAdapter);

        } else {
            MyToast.show(this, "暂无消息");
        }

    }

    /**
     * 保存数据到数据库
     */
    private void saveData() {
        // The three rows are stored only when the table holds no messages yet.
        try {
            List<MyMessage> saved = dbUtils.findAll(MyMessage.class);
            if (saved != null && saved.size() > 0) {
                return;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 3; i++) {
            MyMessage myMessage = new MyMessage();
            myMessage.setTitle("你的订单已发货");
            // The read field holds an image path here; tapping a row later replaces it with the
            // string "null".
            myMessage.setIsRead("assets/img/red.png");
            myMessage.setText("您购买的s+" + i + "已发货");
            myMessage.setTime("12-1");
            myMessage.setUserId("小红");

            // Each of the three seeded rows gets its own icon by index 0, 1 or 2.
            if (i == 0) {
                myMessage.setImgIco("assets/img/ico1.png");
            } else if (i == 1) {
                myMessage.setImgIco("assets/img/ico2.png");
            } else if (i == 2) {
                myMessage.setImgIco("assets/img/ico3.png");
            }

            try {
                dbUtils.save(myMessage);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void initView() {
        // The database handle comes from a static field on ConsumerApp, so saveData and initData
        // must run after initView.
        dbUtils = ConsumerApp.MessageDb;
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void myOnclick() {
        //条目点击
        if (myMessageAdapter != null) {
            myMessageAdapter.setOnItemListener(new MyMessageAdapter.OnItemListener() {
                @Override
                public void onClick(View v, int pos, MyMessage projectc) {

                    //判断网络是否连接
                    if (NetworkConnected.isNetworkConnected(MessageActivity.this)) {

                        try {
                            projectc.setIsRead("null");
                            dbUtils.update(projectc);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        //条目长按
        if (myMessageAdapter != null) {
            myMessageAdapter.setOnLongItemListener(new MyMessageAdapter.OnLongItemListener() {
                @Override
                public void onClick(View v, int pos, MyMessage projectc) {

                    myPos = pos;
                    myMessage = projectc;
                    // The context-menu entry built in onCreateContextMenu later deletes the
                    // message and position saved just above.
                    registerForContextMenu(rv);
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新取数据操作
        if (list != null && list.size() > 0) {
            // Runs only when messages were loaded, which is also when myMessageAdapter was
            // created.
            myMessageAdapter.setDefSelect();
        }

    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        //菜单项的组ID
        int groupId = 0;
        //菜单项的条目ID
        int itemId = ITEM1;
        //order参数，这个是指这个item想被显示的顺序
        int order = 0;
        String title = "删除回话" ;

        menu.add(groupId,itemId,order,title);

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case ITEM1 :

                try {
                    // The database row is deleted first; if that throws, the adapter row is kept.
                    dbUtils.delete(myMessage);
                    myMessageAdapter.deleteData(myPos);
                } catch (DbException e) {
                    e.printStackTrace();
                }

                break;
        }

        // Returns true for every item, so the selection is always treated as handled.
        return true ;

    }

}
