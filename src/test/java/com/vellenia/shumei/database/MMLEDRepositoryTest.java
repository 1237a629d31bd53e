/*
 * Checks a full round trip through MMLEDRepository for a light, a group and a scene. Each one is
 * inserted, read back, changed, updated, read again and finally deleted. The group keeps its
 * lights as a JSON string made by GsonUtils, so the group checks read device fields back through
 * that string.
 */
package com.vellenia.shumei.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.vellenia.shumei.entity.DeviceInfo;
import com.vellenia.shumei.entity.GroupInfo;
import com.vellenia.shumei.entity.SceneInfo;
import com.vellenia.shumei.utils.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MMLEDRepositoryTest {

    @Test
    public void lightGroupAndSceneAreStoredFoundUpdatedAndDeleted() {
        MMLEDRepository repository = MMLEDRepository.getInstance(RuntimeEnvironment.getApplication());

        DeviceInfo light = new DeviceInfo("SJ-LED", "AA:BB:CC:DD:EE:01");
        // The second entry of the types array comes back as the subtype, 300 here.
        light.setTypes(new int[]{1, 300});
        light.setBrightness(40);
        repository.insert(light);
        DeviceInfo stored = repository.findDeviceInfo("AA:BB:CC:DD:EE:01");
        assertEquals(300, stored.getSubType());
        assertEquals(40, stored.getBrightness());
        // The changes are seen only after update and a fresh lookup by address.
        stored.setReName("Desk");
        stored.setStatus(true);
        repository.update(stored);
        stored = repository.findDeviceInfo("AA:BB:CC:DD:EE:01");
        assertEquals("Desk", stored.getReName());
        assertTrue(stored.isStatus());

        GroupInfo group = new GroupInfo();
        group.setName("Studio");
        // Connect is set before the list is turned into JSON, so the group's copy carries it even
        // though the device row is never updated with it.
        stored.setConnect(true);
        group.setDeviceInfoList(GsonUtils.GsonString(List.of(stored)));
        repository.insert(group);
        GroupInfo storedGroup = repository.getAllGroup().get(0);
        assertEquals("Desk", storedGroup.getDeviceList().get(0).getReName());
        // getDeviceConnect is true here because the group's only device was marked connected.
        assertTrue(storedGroup.getDeviceConnect());
        storedGroup.setLock(true);
        // Groups are updated through an array.
        repository.update(new GroupInfo[]{storedGroup});
        assertTrue(repository.findGroupInfo(storedGroup.getId()).isLock());

        SceneInfo scene = new SceneInfo();
        scene.setType(1);
        scene.setSceneName("Warm");
        scene.setData1("3200");
        repository.insert(scene);
        // The scene has no id until it is stored, so it is read back from the list to get one.
        SceneInfo storedScene = repository.findAllSceneInfo().get(0);
        storedScene.setSceneName("Warmer");
        repository.update(storedScene);
        assertEquals("Warmer", repository.findSceneInfo(storedScene.getId()).getSceneName());

        repository.delete(stored);
        repository.delete(storedGroup);
        repository.delete(storedScene);
        // After the deletes, every lookup returns null or an empty list, and the device list no
        // longer holds the deleted light.
        assertNull(repository.findDeviceInfo("AA:BB:CC:DD:EE:01"));
        assertTrue(repository.getAllGroup().isEmpty());
        assertTrue(repository.findAllSceneInfo().isEmpty());
        assertFalse(repository.getAllDevice().contains(stored));
    }
}
