/*
 * Lets the user report a book: the six fixed reasons become MessageStatus rows in a ReportAdapter
 * list, and the submit button collects the checked rows, puts their texts and the book id into
 * UserReportViewModel's request and sends it. The screen listens on the EventBus for a
 * FeedbackEvent, which shows a confirmation dialog that closes the screen. gotoActivity is the
 * entry point that passes the book id.
 */
package com.obvavan.fatbook.activity.report;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.obvavan.fatbook.R;
import com.obvavan.fatbook.contact.adapter.ReportAdapter;
import com.obvavan.fatbook.apis.member.MessageStatus;
import com.obvavan.fatbook.base.BaseActivity;
import com.obvavan.fatbook.databinding.ActivityReportBinding;
import com.obvavan.fatbook.event.FeedbackEvent;
import com.obvavan.fatbook.util.LogUtil;
import com.obvavan.fatbook.viewmodel.ToolbarViewModel;
import com.obvavan.fatbook.viewmodel.account.UserReportViewModel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReportActivity extends BaseActivity {

	private ActivityReportBinding binding;
	ReportAdapter adapter;
	int bookId;
	/**
	 * Each string becomes one list row and is sent back verbatim as a selected reason.
	 */
	private String[] reasons = { "欺诈", "色情", "政治谣言", "骚扰", "发布假消息", "其他不可描述的事情" };
	UserReportViewModel feedbackVM = new UserReportViewModel();

	private List<MessageStatus> reportItems = new ArrayList<>();

	List<String> selectedReasons = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		// A missing extra yields 0, so a launch that bypasses gotoActivity reports book 0.
		bookId = getIntent().getIntExtra("bookId", 0);

		binding = DataBindingUtil.setContentView(ReportActivity.this, R.layout.activity_report);
		// The bound 6 equals the length of reasons; adding or removing a reason needs this count
		// changed too.
		for (int i = 0; i < 6; i++) {
			MessageStatus item = new MessageStatus();
			item.setMsg(reasons[i]);
			reportItems.add(item);
		}
		viewModel = new ToolbarViewModel(this, "举报");
		viewModel.setBack(true);
		binding.setTitleBarViewModel(viewModel);
		bindToast(feedbackVM.messageSubject);

		binding.reportList.setLayoutManager(new LinearLayoutManager(this));
		adapter = new ReportAdapter(this, reportItems);
		binding.reportList.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		binding.submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selection is rebuilt from the adapter's rows on every press; clearing first
				// keeps a second press from doubling reasons.
				selectedReasons.clear();
				int size = adapter.members.size();
				for (int i = 0; i < size; i++) {
					if (adapter.members.get(i).isCheck()) {
						selectedReasons.add(adapter.members.get(i).getMsg());
					}
				}

				// With nothing checked a toast is shown and no request is sent.
				if (selectedReasons.size() == 0) {
					Toast.makeText(ReportActivity.this, "请选择举报内容", Toast.LENGTH_SHORT).show();
				} else {
					String[] array = new String[selectedReasons.size()];
					array = selectedReasons.toArray(array);
					feedbackVM.reportRequest.setBookId(bookId);
					feedbackVM.reportRequest.setReasons(array);
					try {
						Disposable disposable = feedbackVM.feedback();
						sub(disposable);
					} catch (Exception e) {
						LogUtil.e(e.getMessage(), e);
						showToastMessage(e.getMessage());
					}
				}
			}
		});
	}

	/**
	 * Posted through the EventBus; pressing the dialog's button finishes this screen.
	 */
	@Subscribe
	public void onFeedbackEvent(FeedbackEvent feedbackEvent) {

		new AlertDialog.Builder(this).setTitle("提交成功").setMessage("我们已经收到您的举报，感谢您的支持")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).create().show();

	}

	@Override
	protected void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	/**
	 * Opens the report screen for one book, passing its id as the extra read in onCreate.
	 */
	public static void gotoActivity(Context context, int bookId) {
		Intent intent = new Intent(context, ReportActivity.class);
		intent.putExtra("bookId", bookId);
		context.startActivity(intent);
	}
}
