/*
 * Tests MapGraph weight maps, the LCS helper, file storage in CurveWeightGraph and
 * ImageWeightGraph, and the mapper classes run in EigenContainer. A weight map keys a comma-joined
 * sequence to a Double array whose first entry is a count and whose rest are averaged weights.
 * Files hold one key, count and weights per line, joined by colons with five decimals, and are
 * written with storeMap or setMap and read with loadMap or on construction. runMappers gives each
 * mapper one stored entry plus a shared calculator array and returns that array once the container
 * has run them all.
 */
package ai.sylarex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import ai.core.matrix.LCS;
import ai.mr.IContainer;
import ai.mr.mapper.BaseMapper;
import ai.sylarex.mr.container.EigenContainer;
import ai.sylarex.mr.mapper.LCSMapperAvg;
import ai.sylarex.mr.mapper.LCSMapperMax;
import ai.sylarex.mr.mapper.SimilarMapperAvg;
import ai.sylarex.mr.mapper.SimilarMapperMax;
import ai.mr.IMapper;
import ai.utils.sylarex.EigenUtils;
import ai.utils.sylarex.MapGraph;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GraphTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void weightMapOverSequences() {
		MapGraph graph = new ImageWeightGraph();
		Map<String, Double[]> map = new HashMap<String, Double[]>();
		// A new key starts at count 1 with the given weight.
		graph.distributeWeight(new int[] { 2, 6, 14, 21, 25 }, 0.8, map);
		graph.distributeWeight(new int[] { 1, 2, 6, 8, 13 }, 0.4, map);
		// Adding 0.4 and then 0.6 to the same key gives count 2 with the average (0.4 + 0.6) / 2 =
		// 0.5.
		graph.distributeWeight(new int[] { 1, 2, 6, 8, 13 }, new double[] { 0.6 }, map);
		assertArrayEquals(new Double[] { 2.0, 0.5 }, map.get("1,2,6,8,13"));
		// A stored key yields its count times the weight at the given index: 2 * 0.5 = 1.0.
		assertEquals(1.0, graph.collectWeight(new int[] { 1, 2, 6, 8, 13 }, map, 1), 1e-12);
		// Unseen: {2,6,14} is shared with the first key, 3 of 4 values, at count 1.
		assertEquals(0.6, graph.collectWeight(new int[] { 2, 6, 14, 99 }, map, 1), 1e-12);
		// Sharing only two values, or one, with the stored keys is expected to give 0.
		assertEquals(0.0, graph.collectWeight(new int[] { 2, 6 }, map, 1), 0);
		assertEquals(0.0, graph.collectWeight(new int[] { 2 }, map, 1), 0);
		// The last argument sets the count to 3, so index 2 gives 3 * 0.9 = 2.7.
		graph.distributeWeight(new int[] { 7 }, new double[] { 0.3, 0.9 }, map, 3);
		assertEquals(2.7, graph.collectWeight(new int[] { 7 }, map, 2), 1e-12);
		// collectWeights copies the array from the given index: 1 drops the count and 0 keeps it;
		// a key never stored gives null.
		assertArrayEquals(new double[] { 0.3, 0.9 }, graph.collectWeights(new int[] { 7 }, map, 1), 0);
		assertArrayEquals(new double[] { 2.0, 0.5 }, graph.collectWeights(new int[] { 1, 2, 6, 8, 13 }, map, 0), 0);
		assertNull(graph.collectWeights(new int[] { 8 }, map, 1));
		// The LCS approach picks no similarity measure.
		assertEquals(0.0, graph.similar("1,2,6", "1,2,6", ","), 0);
		// isBitmap holds for the strip space but not for the area space.
		assertTrue(MapGraph.isBitmap(AiGlobalSylarex.MAP_SPACE_STRIP));
		assertFalse(MapGraph.isBitmap(AiGlobalSylarex.MAP_SPACE_AREA));
	}

	@Test
	public void longestCommonRun() {
		assertArrayEquals(new String[] { "1", "2", "6", "24" }, LCS.lcs("1,2,6,24", "1,2,6,8,13,24", ",", 3, true));
		assertArrayEquals(new String[] { "1", "2", "6" }, LCS.lcs("1,2,6,24", "1,2,6,8,13,24", ",", 3, false));
		// A contiguous run may sit anywhere; here {8,13,24} ends both lists.
		assertArrayEquals(new String[] { "8", "13", "24" }, LCS.lcs("1,8,13,24", "2,6,8,13,24", ",", 3, false));
		// The subsequence {2,6} has length 2, below minLen 3, so nothing is returned.
		assertEquals(0, LCS.lcs("2,6", "2,6,14", ",", 3, true).length);
		// The 9 breaks the contiguous run at {1,2}, length 2: empty at minLen 3 but returned at
		// minLen 2.
		assertEquals(0, LCS.lcs("1,2,9,6", "1,2,6", ",", 3, false).length);
		assertArrayEquals(new String[] { "1", "2" }, LCS.lcs("1,2,9,6", "1,2,6", ",", 2, false));
	}

	@Test
	public void curveGraphStoresAndLoadsItsSharedMap() throws Exception {
		File file = folder.newFile("curve.txt");
		// One line holds key 1,2, count 2 and three weights.
		Files.write(file.toPath(), Arrays.asList("1,2:2:0.50000:0.60000:0.70000"));
		CurveWeightGraph graph = new CurveWeightGraph(file.getPath());
		assertArrayEquals(new Double[] { 2.0, 0.5, 0.6, 0.7 }, graph.getMap().get("1,2"));
		// Merging 0.2 into count 2 at 0.5 gives count 3 and weight (2 * 0.5 + 0.2) / 3 = 0.4, and
		// the entry shrinks to two values, dropping 0.6 and 0.7.
		graph.distributeWeight(new int[] { 1, 2 }, 0.2);
		assertEquals(2, graph.getMap().get("1,2").length);
		assertEquals(0.4, graph.collectWeight(new int[] { 1, 2 }, graph.getMap(), 1) / 3, 1e-12);
		// A second graph on the same file gets the very same map instance.
		assertSame(graph.getMap(), new CurveWeightGraph(file.getPath()).getMap());
		Map<String, Double[]> map = new HashMap<String, Double[]>();
		map.put("3", new Double[] { 4.9, 0.25 });
		// setMap writes the map out and adopts it: count 4.9 is truncated to 4 and the missing
		// weights are written as zeros.
		assertTrue(graph.setMap(map));
		assertEquals(Arrays.asList("3:4:0.25000:0.00000:0.00000"), Files.readAllLines(file.toPath()));
		assertSame(map, graph.getMap());
		// The explicit count 2 is stored ahead of the two weights.
		graph.distributeWeight(new int[] { 5 }, new double[] { 0.1, 0.2 }, 2);
		assertArrayEquals(new Double[] { 2.0, 0.1, 0.2 }, map.get("5"));

		// Another file is loaded anew; a file that fails to load leaves nothing cached.
		File other = folder.newFile("other.txt");
		Files.write(other.toPath(), Arrays.asList("9:1:0.10000:0.00000:0.00000", "7"));
		assertNull(new CurveWeightGraph(other.getPath()).getMap());
		Files.write(other.toPath(), Arrays.asList("9:1:0.10000:0.00000:0.00000"));
		// The first graph's getMap now returns the other file's entry, so the cached map is shared
		// across instances rather than tied to each instance's own path.
		assertArrayEquals(new Double[] { 1.0, 0.1, 0.0, 0.0 }, graph.getMap().get("9"));
	}

	@Test
	public void imageGraphKeepsThreeSpacesByIndex() throws Exception {
		// Only the second of the three files exists at first.
		String[] files = new String[3];
		for (int i = 0; i < files.length; i++) {
			files[i] = new File(folder.getRoot(), "image" + i + ".txt").getPath();
		}
		Files.write(new File(files[1]).toPath(), Arrays.asList("1,2:2:0.50000"));
		ImageWeightGraph graph = new ImageWeightGraph(files);
		// Each index loads its own file; an index whose file does not exist starts as an empty
		// map.
		assertArrayEquals(new Double[] { 2.0, 0.5 }, graph.getMap(1).get("1,2"));
		assertTrue(graph.getMap(0).isEmpty());
		// Space 1 merges 0.8 into count 2 at 0.5: (2 * 0.5 + 0.8) / 3 = 0.6 at count 3, as the
		// stored line shows.
		graph.distributeWeight(1, new int[] { 1, 2 }, 0.8);
		graph.distributeWeight(2, new int[] { 4 }, new double[] { 0.3 }, 2);
		assertTrue(graph.setMap(graph.getMap(1), 1));
		assertEquals(Arrays.asList("1,2:3:0.60000"), Files.readAllLines(new File(files[1]).toPath()));
		// Storing all spaces writes each map to the file at its index; image lines carry one
		// weight, unlike curve lines.
		assertTrue(graph.setMap(graph.getMaps()));
		assertEquals(Arrays.asList("4:2:0.30000"), Files.readAllLines(new File(files[2]).toPath()));
		// Spaces follow the order of the array, so space 1 now reads files[0], which was stored
		// empty.
		assertTrue(new ImageWeightGraph(new String[] { files[2], files[0], files[1] }).getMap(1).isEmpty());
		Files.write(new File(files[0]).toPath(), Arrays.asList("7"));
		// A file that fails to parse leaves null for its space.
		assertNull(new ImageWeightGraph(files).getMaps()[0]);

		Map<String, Double[]> map = new HashMap<String, Double[]>();
		// A sequence of doubles is keyed by each value with five decimals, joined by commas.
		graph.distributeWeight(new double[] { 1.5, 2 }, 0.4, map);
		assertArrayEquals(new Double[] { 1.0, 0.4 }, map.get("1.50000,2.00000"));
	}

	@Test
	public void graphFileFormat() throws Exception {
		// Written and read the same under a locale with a decimal comma.
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			graphFileFormatInLocale();
		} finally {
			Locale.setDefault(locale);
		}
	}

	private void graphFileFormatInLocale() throws Exception {
		assertEquals("1.50000,2.00000", EigenUtils.toString(new double[] { 1.5, 2 }));
		File file = folder.newFile("format.txt");
		Map<String, Double[]> map = new HashMap<String, Double[]>();
		map.put("a", new Double[] { 3.7, 0.25 });
		// The empty paths are never loaded from here; the graph serves only for storeMap and
		// loadMap on the given file.
		ImageWeightGraph image = new ImageWeightGraph(new String[] { "", "", "" });
		assertTrue(image.storeMap(map, file.getPath()));
		// The count is truncated and five decimals are kept.
		assertEquals(Arrays.asList("a:3:0.25000"), Files.readAllLines(file.toPath()));
		Map<String, Double[]> loaded = new HashMap<String, Double[]>();
		assertTrue(image.loadMap(loaded, file.getPath()));
		assertArrayEquals(new Double[] { 3.0, 0.25 }, loaded.get("a"));
		// A missing file makes loadMap return false instead of throwing.
		assertFalse(image.loadMap(loaded, new File(folder.getRoot(), "missing.txt").getPath()));

		CurveWeightGraph curve = new CurveWeightGraph(file.getPath());
		map.put("a", new Double[] { 2.0 });
		// Curve lines always carry three weights, so an entry with only a count gets three zeros.
		assertTrue(curve.storeMap(map, file.getPath()));
		assertEquals(Arrays.asList("a:2:0.00000:0.00000:0.00000"), Files.readAllLines(file.toPath()));
		assertTrue(curve.loadMap(loaded, file.getPath()));
		assertArrayEquals(new Double[] { 2.0, 0.0, 0.0, 0.0 }, loaded.get("a"));
		Files.write(file.toPath(), Arrays.asList("a:2"));
		// A line with no weights lets the ArrayIndexOutOfBoundsException escape loadMap.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> curve.loadMap(loaded, file.getPath()));
	}

	/**
	 * Mapper i gets stored key i and its value, at most two mappers, plus the query 2,6,14,99 with
	 * KEY_COUNT 4, position 1, and the shared calculator and graph. Closing the container in the
	 * try-with-resources shuts down its pool after run returns.
	 */
	private static Double[] runMappers(Double[] calculator, MapGraph graph, BaseMapper... mappers) throws Exception {
		String[] keys = { "2,6,14,21,25", "1,2,6,8,13" };
		Double[][] values = { { 1.0, 0.8 }, { 2.0, 0.5 } };
		try (IContainer container = new EigenContainer()) {
			for (int i = 0; i < mappers.length; i++) {
				Map<String, Object> parameters = new HashMap<String, Object>();
				parameters.put("MAP_KEY", keys[i]);
				parameters.put("MAP_VALUE", values[i]);
				parameters.put("KEY_COUNT", 4);
				parameters.put("KEY_SEQ", "2,6,14,99");
				parameters.put("POS", 1);
				parameters.put("CALCULATOR", calculator);
				parameters.put("MAP_GRAPH", graph);
				mappers[i].setParameters(parameters);
				container.registerMapper((IMapper) mappers[i]);
			}
			container.run();
		}
		return calculator;
	}

	@Test
	public void mappersUpdateASharedCalculator() throws Exception {
		MapGraph graph = new MapGraph() {
			@Override
			public double similar(String s1, String s2, String seperator) {
				// The expected results show that s2 receives the stored key: 0.5 for the key
				// starting with 2 and -0.9 for the other.
				return s2.startsWith("2") ? 0.5 : -0.9;
			}
		};
		// The longest common run, {2,6,14} of 4, wins: 0.8 * 3 / 4 * 1.
		Double[] max = runMappers(new Double[] { 0.0, null, 0.0 }, graph, new LCSMapperMax(), new LCSMapperMax());
		// Both mappers run on the pool at the same time, yet only the larger candidate is left at
		// index 2.
		assertEquals(0.6, max[2], 1e-12);
		// Only the run of three counts: 0.6 over the weight 3 / 4.
		Double[] avg = runMappers(new Double[] { 0.0, 0.0, 0.0 }, graph, new LCSMapperAvg(), new LCSMapperAvg());
		assertEquals(0.6, avg[2], 1e-12);
		assertEquals(0.75, avg[1], 1e-12);
		// -0.9 beats 0.5 by magnitude: 0.5 * -0.9 * 2.
		Double[] similarMax = runMappers(new Double[] { 0.0, null, 0.0 }, graph, new SimilarMapperMax(), new SimilarMapperMax());
		assertEquals(-0.9, similarMax[0], 1e-12);
		assertEquals(-0.9, similarMax[2], 1e-12);
		// (0.8 * 0.5 * 1 + 0.5 * -0.9 * 2) over the counts 1 + 2.
		Double[] similarAvg = runMappers(new Double[] { 0.0, 0.0, 0.0 }, graph, new SimilarMapperAvg(), new SimilarMapperAvg());
		assertEquals(3.0, similarAvg[1], 1e-12);
		assertEquals(0.4 - 0.9, similarAvg[2], 1e-12);
		// A mapper's exception comes out of run.
		assertThrows(NullPointerException.class, () -> runMappers(new Double[] { null, null, null }, graph, new LCSMapperMax()));
	}
}
