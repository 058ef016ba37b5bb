/*
 * Builds a temporary model folder with a list file that has blank lines and a copy of the WMM2025
 * coefficient file, then hands its file: URL to ModelList once for the whole class. LATER.cof is
 * listed but not copied at first, so picking it fails until the second test copies it in and picks
 * it again.
 */
package gov.pelvovio.apps.magcalc.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import gov.pelvovio.apps.magcalc.io.ModelList;
import gov.pelvovio.apps.magcalc.io.gmModelWrapperBean;

import java.awt.TextField;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.BeforeClass;
import org.junit.Test;

/** The model list read from a folder, as modelURL gives it, with blank lines in it. */
public class ModelFolderTest {

  static File folder;

  @BeforeClass
  public static void writeFolder() throws Exception {
    folder = Files.createTempDirectory("models").toFile();
    FileWriter list = new FileWriter(new File(folder, "ModelList.txt"));
    // One group with two model lines, blank lines between and after them.
    list.write("Default WMM2025\n\nGlobal (World Magnetic Model)\nWMM2025.cof 2025.0 5\n\n"
      + "LATER.cof 2025.0 5\n\n");
    list.close();
    copyModel("WMM2025.cof");
    // Later getInstance calls with no argument must return this list.
    ModelList.getInstance("file:" + folder.getAbsolutePath() + "/");
  }

  static void copyModel(String p_name) throws Exception {
    // REPLACE_EXISTING lets the same file be copied again without an error.
    Files.copy(ModelFolderTest.class.getClassLoader().getResourceAsStream("data/WMM2025.cof"),
      new File(folder, p_name).toPath(), StandardCopyOption.REPLACE_EXISTING);
  }

  @Test
  public void blankLinesAreSkipped() {
    assertNotNull(ModelList.getInstance().getDefaultModel());
    // Two models counted in group 0 means the blank lines added none.
    assertEquals(2, ModelList.getInstance().getModelGroup(0).getModelCount());
  }

  /** In the calculator's model picker, a model whose file was missing loads when picked again. */
  @Test(timeout = 60000)
  public void failedModelLoadsWhenPickedAgain() throws Exception {
    gmModelWrapperBean bean = new gmModelWrapperBean();
    TextField name = (TextField) Components.find(bean, TextField.class, null);
    // LATER.cof does not exist yet, so the picker's name field reports the failed load.
    Components.pickInSelector(bean, "LATER ;  epoch: 1/1/2025  for 5 yrs", "Load Model");
    assertEquals("bad load", name.getText());
    // With the file present, the same list entry must load on a second pick.
    copyModel("LATER.cof");
    Components.pickInSelector(bean, "LATER ;  epoch: 1/1/2025  for 5 yrs", "Load Model");
    assertEquals("LATER", name.getText());
  }
}
