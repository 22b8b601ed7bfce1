#version 100
// Blade vertex shader. pack.sh swaps the //TIP line for line N+1 of tips.txt (behaviour N).
attribute vec3 a_position;
uniform mat4 u_mvpMatrix;
uniform vec3 u_click;
uniform float u_alpha, u_speedSS, u_speedLEN, u_speedY;
varying float v_h, v_a;
varying vec2 v_uv;
void main() {
  vec3 p = a_position, o = vec3(0.);
  float h = p.y / 6.5;            // 0 at the base, .54..1 at the tip
  float t = u_alpha * u_speedSS;  // time, scaled by the sway speed
  float L = u_speedLEN * .2;      // motion amplitude
  float Y = u_speedY;             // height setting
  vec2 d = p.xz - u_click.xz;
  float c = max(0., 1. - length(d) / 12.);  // 1 at the touch point, 0 from 12 units away
//TIP
  o.xz += normalize(d + .01) * c * 4.;  // near the touch: bend away
  o.y += c * 3.;                        // and grow
  v_a = min(u_alpha, 1.);               // fade-in
  p.y *= (.7 + Y * .06) * v_a;          // height setting; blades rise while fading in
  p += o * h;                           // only tips move
  p.y = max(p.y, 0.);
  v_h = h;
  v_uv = p.xz * .05;
  gl_Position = u_mvpMatrix * vec4(p, 1.);
}
