/*
 * Robolectric tests of group handling on the main screen: making a group from the add popup,
 * editing its members, connecting, powering, locking, renaming and deleting it, plus the refusals
 * for an empty selection and for a group without lights. setUp signs in with Bluetooth granted
 * through MainScreen and puts two lights in range at LAMP and LAMP2. A group comes either from
 * groupOfAddedLights, which adds both lights and goes through CreateGroupActivity, or from
 * storedGroup, which inserts a GroupInfo straight into MMLEDRepository. Each test then taps rows
 * of the rv_2 group list and checks the repository, the lights' fields and the screen.
 */
package com.vellenia.shumei;

import static com.vellenia.shumei.MainScreen.LAMP;
import static com.vellenia.shumei.MainScreen.LAMP2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vellenia.blelibrary.core.DeviceConnectedBus2;
import com.vellenia.shumei.database.MMLEDRepository;
import com.vellenia.shumei.entity.DeviceInfo;
import com.vellenia.shumei.entity.GroupInfo;
import com.vellenia.shumei.ui.activity.ControlActivity;
import com.vellenia.shumei.ui.activity.CreateGroupActivity;
import com.vellenia.shumei.ui.activity.EditGroupActivity;
import com.vellenia.shumei.ui.activity.MainActivity;
import com.vellenia.shumei.utils.GsonUtils;
import com.vellenia.standin.StandInLight;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {
    private StandInLight first;
    private StandInLight second;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        MainScreen.signedInWithBluetooth();
        // Both lights are in range before any main screen opens.
        first = StandInLight.putInRange("BSC-1", LAMP, 5, 1);
        second = StandInLight.putInRange("BSC-2", LAMP2, 5, 1);
    }

    /**
     * The repository singleton for the Robolectric application; every result here is read back
     * through it.
     */
    private static MMLEDRepository db() {
        return MMLEDRepository.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Addresses in the order the group's device list holds them; editTheMembersOfAGroup relies on
     * that order.
     */
    private static List<String> members(GroupInfo group) {
        List<String> addresses = new ArrayList<>();
        for (DeviceInfo info : group.getDeviceList()) {
            addresses.add(info.getAddress());
        }
        return addresses;
    }

    /**
     * Members are written as JSON by GsonUtils into the group's device list, each with types {5,
     * 1}; with no addresses the list is empty. The last entry of getAllGroup is returned, so
     * callers get the stored row whose getId they use.
     */
    private static GroupInfo storedGroup(String name, String... addresses) {
        List<DeviceInfo> members = new ArrayList<>();
        for (String address : addresses) {
            DeviceInfo info = new DeviceInfo("BSC", address);
            info.setTypes(new int[]{5, 1});
            members.add(info);
        }
        GroupInfo group = new GroupInfo();
        group.setName(name);
        group.setDeviceInfoList(GsonUtils.GsonString(members));
        db().insert(group);
        return db().getAllGroup().get(db().getAllGroup().size() - 1);
    }

    /** Both lights added, the group tab shown, a group of the ticked lights made from the add popup. */
    private GroupInfo groupOfAddedLights(boolean both) {
        main = MainScreen.open();
        MainScreen.addLights(main, first, second);
        main.findViewById(R.id.groups_ll).performClick();
        // The empty view proves no group exists yet, which is why the end of this method can take
        // get(0) as the new group.
        assertTrue(main.findViewById(R.id.empty_ll).isShown());
        main.findViewById(R.id.add_device_12).performClick();
        // The popup is taken from Robolectric's record of the last PopupWindow shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.ll_add_group).performClick();
        CreateGroupActivity create = MainScreen.next(main, CreateGroupActivity.class);
        // With both, all_select_tv ticks every light; otherwise only row 0 is ticked, and that may
        // be either light.
        if (both) {
            create.findViewById(R.id.all_select_tv).performClick();
        } else {
            MainScreen.tapRow(create, R.id.rv, 0, View.NO_ID);
        }
        create.findViewById(R.id.confirm_config).performClick();
        // A finishing CreateGroupActivity shows the selection was accepted; backTo then runs main
        // through restart and resume before the group is read.
        assertTrue(create.isFinishing());
        MainScreen.backTo(main);
        return db().getAllGroup().get(0);
    }

    @Test
    public void createAGroupFromTheAddPopup() {
        GroupInfo group = groupOfAddedLights(true);

        // The first group made without a typed name is expected to be called Group1.
        assertEquals("Group1", group.getName());
        // Compared as sets, since select-all fixes no member order.
        assertEquals(Set.of(LAMP, LAMP2), new HashSet<>(members(group)));
        assertTrue(group.isConnect());
        assertEquals(1, MainScreen.rows(main, R.id.rv_2));
        assertFalse(main.findViewById(R.id.empty_ll).isShown());
    }

    @Test
    public void aGroupNeedsALight() {
        main = MainScreen.open();
        MainScreen.addLights(main, first);
        main.findViewById(R.id.groups_ll).performClick();
        main.findViewById(R.id.add_device_1).performClick();
        CreateGroupActivity create = MainScreen.next(main, CreateGroupActivity.class);

        // Confirming with nothing ticked must keep the page open and store no group.
        create.findViewById(R.id.confirm_config).performClick();

        assertFalse(create.isFinishing());
        assertTrue(db().getAllGroup().isEmpty());
    }

    @Test
    public void editTheMembersOfAGroup() {
        GroupInfo group = groupOfAddedLights(false);
        String firstMember = members(group).get(0);
        // Which light row 0 ticked is not known in advance, so the other light is derived from the
        // member found.
        String other = firstMember.equals(LAMP) ? LAMP2 : LAMP;

        MainScreen.tapRow(main, R.id.rv_2, 0, R.id.iv_more);
        MainScreen.inDialog(R.id.group_edit).performClick();
        MainScreen.idle(10);
        EditGroupActivity edit = MainScreen.next(main, EditGroupActivity.class);
        edit.findViewById(R.id.add_device).performClick();
        CreateGroupActivity add = MainScreen.next(edit, CreateGroupActivity.class);
        // The add page lists only the light not yet in the group, hence one row.
        assertEquals(1, MainScreen.rows(add, R.id.rv));
        MainScreen.tapRow(add, R.id.rv, 0, View.NO_ID);
        add.findViewById(R.id.confirm_config).performClick();
        // Adding appends: the existing member stays first and the new one follows.
        assertEquals(List.of(firstMember, other), members(db().findGroupInfo(group.getId())));

        MainScreen.backTo(edit);
        // Row 0 of the edit page is the first member; ticking and removing it leaves only the
        // light added above.
        MainScreen.tapRow(edit, R.id.rv, 0, View.NO_ID);
        edit.findViewById(R.id.remove_device).performClick();
        MainScreen.idle(10);

        assertEquals(List.of(other), members(db().findGroupInfo(group.getId())));
        assertEquals(1, MainScreen.rows(edit, R.id.rv));
    }

    @Test
    public void connectAGroupOfLightsInRange() {
        GroupInfo group = storedGroup("Stage", LAMP, LAMP2);
        main = MainScreen.open();
        // After 31 s of running looper with no tap on the group, the stored group must still be
        // unconnected, so the connection checked below comes from the tap.
        MainScreen.idle(31_000);
        main.findViewById(R.id.groups_ll).performClick();
        assertFalse(db().findGroupInfo(group.getId()).isConnect());

        MainScreen.tapRow(main, R.id.rv_2, 0, R.id.item_root);
        // Two seconds let both lights connect and switch notifications on.
        MainScreen.idle(2_000);

        assertTrue(db().findGroupInfo(group.getId()).isConnect());
        assertTrue(first.notifying && second.notifying);
        DeviceConnectedBus2 bus = DeviceConnectedBus2.getInstance(RuntimeEnvironment.getApplication());
        // The bus must hold a device for LAMP2 whose mMac is that address.
        assertEquals(LAMP2, bus.getDevice(LAMP2).mMac);
        assertTrue(MainScreen.stored(LAMP).isConnect() && MainScreen.stored(LAMP2).isConnect());
    }

    @Test
    public void controlAConnectedGroup() {
        groupOfAddedLights(true);

        MainScreen.tapRow(main, R.id.rv_2, 0, R.id.item_root);
        ControlActivity control = MainScreen.next(main, ControlActivity.class);
        assertEquals("Group1", ((TextView) control.findViewById(R.id.control_title)).getText().toString());
        // onoff_iv on a group's control page must switch on every member light.
        control.findViewById(R.id.onoff_iv).performClick();
        MainScreen.idle(200);

        assertTrue(first.on && second.on);
    }

    @Test
    public void powerAGroup() {
        GroupInfo group = groupOfAddedLights(true);

        // The row's device_status must power both lights and set status on the group and on each
        // stored light.
        MainScreen.tapRow(main, R.id.rv_2, 0, R.id.device_status);
        MainScreen.idle(200);

        assertTrue(first.on && second.on);
        assertTrue(db().findGroupInfo(group.getId()).isStatus());
        assertTrue(MainScreen.stored(LAMP).isStatus() && MainScreen.stored(LAMP2).isStatus());
    }

    @Test
    public void aLockedGroupIgnoresTaps() {
        GroupInfo group = groupOfAddedLights(true);
        // Counting dialogs first lets the test show that the iv_more tap opened none.
        int dialogs = ShadowDialog.getShownDialogs().size();

        // Once locked, neither the row tap nor iv_more may start an activity or open a dialog.
        MainScreen.tapRow(main, R.id.rv_2, 0, R.id.device_group_lock);
        MainScreen.tapRow(main, R.id.rv_2, 0, R.id.item_root);
        MainScreen.tapRow(main, R.id.rv_2, 0, R.id.iv_more);

        assertTrue(db().findGroupInfo(group.getId()).isLock());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void renameAGroupButNotToATakenName() {
        GroupInfo group = groupOfAddedLights(true);

        MainScreen.tapRow(main, R.id.rv_2, 0, R.id.iv_more);
        MainScreen.inDialog(R.id.group_rename).performClick();
        MainScreen.rename("Stage");
        assertEquals("Stage", db().findGroupInfo(group.getId()).getName());
        assertEquals("Stage", MainScreen.rowName(main, R.id.rv_2, 0));

        // A second group already named Studio makes the rename hit the taken-name check: a toast,
        // and the name stays Stage.
        storedGroup("Studio", LAMP);
        MainScreen.tapRow(main, R.id.rv_2, 0, R.id.iv_more);
        MainScreen.inDialog(R.id.group_rename).performClick();
        MainScreen.rename("Studio");
        assertEquals(main.getString(R.string.group_name_exist), ShadowToast.getTextOfLatestToast());
        assertEquals("Stage", db().findGroupInfo(group.getId()).getName());
    }

    @Test
    public void deleteAGroup() {
        groupOfAddedLights(true);

        MainScreen.tapRow(main, R.id.rv_2, 0, R.id.iv_more);
        MainScreen.inDialog(R.id.group_delete).performClick();
        // One second lets the delete reach the repository and the list before the checks.
        MainScreen.idle(1_000);

        assertTrue(db().getAllGroup().isEmpty());
        assertEquals(0, MainScreen.rows(main, R.id.rv_2));
        assertEquals(main.getString(R.string.no_group_go),
                ((TextView) main.findViewById(R.id.empty_tv)).getText().toString());
    }

    @Test
    public void aGroupWithoutLightsSaysSo() {
        // storedGroup with no addresses gives an empty member list; tapping that row must toast
        // group_no_device and start nothing.
        storedGroup("Empty");
        main = MainScreen.open();
        main.findViewById(R.id.groups_ll).performClick();

        MainScreen.tapRow(main, R.id.rv_2, 0, R.id.item_root);

        assertEquals(main.getString(R.string.group_no_device), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
