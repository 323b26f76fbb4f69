package cn.daltetix.groupContacts.activity.more;

import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import cn.daltetix.groupContacts.Device;
import cn.daltetix.groupContacts.data.ClassDao;
import cn.daltetix.groupContacts.data.ContactDao;
import cn.daltetix.groupContacts.model.ContactInfo;
import cn.daltetix.groupContacts.model.tree.TreeGroup;
import cn.daltetix.groupContacts.network.ContactApi;
import cn.daltetix.groupContacts.R;
import cn.daltetix.groupContacts.util.TempObjectStore;
import java.util.List;
import org.junit.Test;

/** The pickers (local, directory, classes) hand back the ticked contacts, with select-all and search. */
public class PickersTest extends MoreJobs {

	private static List<ContactInfo> picked() {
		return (List<ContactInfo>) TempObjectStore.getInstance().take("CONTACT_LIST");
	}

	@Test
	public void localPickerSearchesThenSelectsAllShown() throws Exception {
		Device.addContact("张三", "13911112222");
		Device.addContact("李四", "13922223333");
		start();
		indexed(2);
		SelectContactsLocalActivity local = open(SelectContactsLocalActivity.class);
		local.searchInput.setText("李");
		waitFor(() -> local.adapter.getCount() == 1); // filters run on their own thread
		((CheckBox) local.findViewById(R.id.contacts_check_all)).setChecked(true);
		local.findViewById(R.id.complete_button).performClick();
		List<ContactInfo> picked = picked();
		assertEquals(1, picked.size());
		assertEquals("13922223333", picked.get(0).getPhone());
	}

	@Test
	public void directoryPickerSearchesContactsAndDepartments() throws Exception {
		startRegistered();
		ContactDao.saveTree(ContactApi.getInstance().downloadContacts(null, "C001", "all_contacts", ""));
		SelectContactsGroupActivity group = open(SelectContactsGroupActivity.class);
		waitFor(() -> group.allContacts != null);
		group.searchInput.setText("张伟");
		assertEquals(1, group.adapter.getCount());
		group.adapter.getItemAt(0).setChecked(true);

		group.searchDeptBox.setChecked(true);
		group.searchInput.setText("软件");
		waitFor(() -> group.adapter.getCount() == 1 && "软件部".equals(group.adapter.getItemAt(0).getDisplayName()));

		group.findViewById(R.id.complete_button).performClick();
		assertEquals("13800000003", picked().get(0).getPhone());
	}

	@Test
	public void classPickerSelectsAllMembersOfTheClasses() throws Exception {
		startRegistered();
		ClassDao.addClass("同事");
		ContactInfo member = new ContactInfo();
		member.setName("王建国");
		member.setPhone("13800000001");
		member.setCode("1");
		ClassDao.insertContacts((int) ((TreeGroup) ClassDao.loadGroups().get(0)).getData().getNodeId(), java.util.Arrays.asList(member));

		SelectContactsClassActivity classes = open(SelectContactsClassActivity.class);
		waitFor(() -> classes.allContacts != null);
		assertEquals(1, classes.adapter.getCount());
		((CheckBox) classes.findViewById(R.id.contacts_check_all)).setChecked(true);
		classes.titlePanel.getRightLayout().performClick();
		assertEquals("13800000001", picked().get(0).getPhone());
	}
}
