/*
 * Runs the version check that the login screen makes against the backend replacement's stored app
 * version, then follows the update dialog through the download service to the installer intent.
 * openLogin starts LoginAct, waits until the check has filled HQCHApplication.checkAppVo, and
 * returns the dialog held by the application, or null if none was made. runDownload presses
 * download, starts the requested DownloadApkService by hand, because Robolectric only records
 * started services, and waits for the dialog's progress to finish or fail. One test takes a newer
 * version through to the installer; the other shows that the same version opens no dialog and that
 * a failed forced download can be retried.
 */
package com.valdetix.mcd.widget.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.valdetix.app.AppTestBase;
import com.valdetix.app.HQCHApplication;
import com.valdetix.backend.Store;
import com.valdetix.vertify.activity.member.LoginAct;
import com.valdetix.vertify.base.YygyResourceDirGenerator;
import com.valdetix.vertify.service.DownloadApkService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest extends AppTestBase {

    /** The folder generator is a static singleton: this test's app has a files folder of its own. */
    @Before
    public void freshDownloadFolder() {
        // Without the reset, getInstance would hand back the instance built for an earlier test's
        // application.
        YygyResourceDirGenerator.instance = null;
        // baseUploadPath is the folder DownloadApkService writes into; the first test checks the
        // apk's full path against it.
        HQCHApplication.baseUploadPath = YygyResourceDirGenerator.getInstance("cache").getAppPrivateFolderPath("upload");
    }

    /** Opens the login screen, which checks the version; returns the update dialog, if one shows. */
    private VersionUpdateDialog openLogin() {
        HQCHApplication.mHelper.setIsShowProtocol("1");
        start(LoginAct.class, new Intent(app(), LoginAct.class));
        // startBackend clears checkAppVo before each test, so a non-null value means the server
        // has answered, whether or not that answer produced a dialog.
        waitFor("the version check", () -> HQCHApplication.checkAppVo != null);
        return app().versionUpdateDialog;
    }

    /** Starts the service the dialog asked for and lets the download run. */
    private void runDownload(VersionUpdateDialog dialog) {
        click(dialog.tv_download);
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), service.getComponent().getClassName());
        // Flags 0 and start id 1; create() must run before startCommand, as on a device.
        Robolectric.buildService(DownloadApkService.class, service).create().startCommand(0, 1);
        // A negative progress marks a failed download, so the wait ends on either outcome.
        waitFor("the download", () -> dialog.progress >= 100 || dialog.progress < 0);
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        Store.AppVersion version = backend.store().appVersion;
        // A versionCode above the app's own makes the check offer an update.
        version.versionCode = "2";
        version.versionName = "1.1";
        version.verUpdateContent = "修复已知问题";
        VersionUpdateDialog dialog = openLogin();
        assertTrue(dialog.isShowing());
        assertEquals("修复已知问题", dialog.tv_updateContent.getText().toString());

        runDownload(dialog);
        assertEquals("正在安装", dialog.tv_progressStatus.getText().toString());
        assertEquals(View.VISIBLE, dialog.tv_install.getVisibility());
        File apk = new File(DownloadApkService.apkPath);
        // The downloaded file must match the backend's apk byte for byte.
        assertArrayEquals(Files.readAllBytes(backend.dataDir().resolve("files/app-release.apk")), Files.readAllBytes(apk.toPath()));
        // The name comes from versionName with its dot replaced: "1.1" gives Valdetix_v1_1.apk.
        assertEquals(HQCHApplication.baseUploadPath + "Valdetix_v1_1.apk", apk.getPath());

        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer receives a FileProvider content URI, not a file path, and the
        // read-permission flag lets it open the file.
        assertEquals("content://com.valdetix.app.fileProvider/files/valdetixbuy/cache/upload/" + apk.getName(),
                install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The install button starts the installer again with the same URI.
        click(dialog.tv_install);
        assertEquals(install.getData(), nextStarted().getData());
    }

    @Test
    public void noDialogForTheSameVersionAndAFailedForcedDownloadInstallsNothingAndCanBeRetried() {
        // The seeded version equals the app's own, so no dialog is created and openLogin returns
        // null.
        assertNull("the seed holds the app's own version", openLogin());

        // Clearing checkAppVo lets the second openLogin wait for a fresh check instead of
        // returning at once.
        HQCHApplication.checkAppVo = null;
        backend.store().appVersion.versionCode = "2";
        backend.store().appVersion.isForced = "1";
        // The backend has no file by this name, so the download fails.
        backend.store().appVersion.file = "gone.apk";
        VersionUpdateDialog dialog = openLogin();
        runDownload(dialog);
        assertEquals("下载失败", dialog.tv_progressStatus.getText().toString());
        // A failed download leaves no apk behind and starts no installer.
        assertFalse(new File(DownloadApkService.apkPath).exists());
        assertNull(nextStarted());

        // no close button on a forced update: the download button comes back for a retry
        assertEquals(View.GONE, dialog.iv_close.getVisibility());
        // Retrying puts the dialog back to the downloading state and requests the service again.
        click(dialog.tv_download);
        assertEquals("正在下载", dialog.tv_progressStatus.getText().toString());
        assertEquals(View.VISIBLE, dialog.tv_progressPercent.getVisibility());
        assertEquals(DownloadApkService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }
}
