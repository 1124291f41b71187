package com.galranor.C3DEngine.geometry;

import com.galranor.C3DEngine.api.element.Number3d;

/**
 * {@link Mesh} 表示 3D 网格模型
 */
public class Mesh{
	
	/**
	 *  网格名称
	 */
	private String name;
	/**
	 * 顶点索引
	 */
	private int[] indices;
	
	/**
	 * 顶点数据
	 */
	private float[] vertices;
	/**
	 * 法向量数据
	 */
	private float[] normals;
	
	
	/**
	 * 生成无索引网格
	 * @param name 网格名称
	 * @param vertices 顶点数据
	 */
	public Mesh(String name, float[] vertices) {
		this.name = name;
		this.vertices = vertices;
	}
	
	/**
	 * 生成无索引网格(存在法向量)
	 * @param name 网格名称
	 * @param vertices 顶点数据
	 * @param normals 法向量数据
	 */
	public Mesh(String name, float[] vertices, float[] normals) {
		this(name, vertices);
		this.normals = normals;
	}
	/**
	 * 将{@link Mesh}转为索引网格
	 * @param indices 索引
	 */
	public void indexVertices(int[] indices) {
		this.indices = indices;

		//Transcribe the vertices so they match the indexing.
		float[] _old = vertices;
		// Each index selects a 3-float vertex from the old array, so every index must be below old
		// length / 3. Index 2 copies _old[6..8].
		vertices = new float[indices.length*3];
		int cnt = 0;
		for(int i : indices){
			i *= 3;
			vertices[cnt++] = _old[i+0];
			vertices[cnt++] = _old[i+1];
			vertices[cnt++] = _old[i+2];
		}

		//Construct the normals to match the distinct vertices.
		normals = new float[vertices.length];
		// Each pass reads 9 floats, so indices.length must be a multiple of 3 or the loads run
		// past the array.
		for(int i = 0, l = vertices.length; i < l;){
			//Load a triangle from the vertex array.
			Number3d a = new Number3d(vertices[i++], vertices[i++], vertices[i++]);
			Number3d b = new Number3d(vertices[i++], vertices[i++], vertices[i++]);
			Number3d c = new Number3d(vertices[i++], vertices[i++], vertices[i++]);

			//Calculate the normal of this triangle.
			Number3d n = faceNormal(a, b, c);

			//Write the normal to the array for each vertex.
			for(int j = 0; j < 3; j++){
				// After the three loads, i points just past the triangle, so i-9 is its first
				// float. The first triangle writes normals[0..8].
				normals[i-9+j*3+0] = n.x;
				normals[i-9+j*3+1] = n.y;
				normals[i-9+j*3+2] = n.z;
			}
		}
	}
	
	/**
	 * 计算三点的法向量
	 * @return 法向量
	 */
	public Number3d faceNormal(Number3d a, Number3d b, Number3d c) {
		//Calculate edges
		Number3d e1 = Number3d.subtract(b, a);
		Number3d e2 = Number3d.subtract(c, a);

		//Prepare a normal object
		Number3d n = new Number3d();

		//Fill in the components.
		n.x = (e1.y * e2.z) - (e1.z * e2.y);
		n.y = -((e1.x * e2.z) - (e1.z * e2.x));
		n.z = (e1.x * e2.y) - (e1.y * e2.x);

		//Turn the normal into a unit normal
		double length = Math.sqrt((n.x*n.x)+(n.y*n.y)+(n.z*n.z));
		n.x /= length;
		n.y /= length;
		n.z /= length;

		//Return the normal
		return n;
	}
	
	/**
	 * 拷贝Mesh
	 * @return 拷贝Mesh
	 */
	public Mesh copy() {
		// Normals are copied when set. Indices are not carried into the copy.
		return new Mesh(name, vertices.clone(), normals == null ? null : normals.clone());
	}
	
	@Override
	public Object clone() {
		return copy();
	}
}
